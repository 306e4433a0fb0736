/*
 * Stores the user's job choice for the basic-info flow and goes on to BasicSportAc. Buttons
 * rb_job_1 to rb_job_3 map to "1" to "3", and the static ac exposes the live screen.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.basic;

import net.taldatec.wet.liverdoctor.R;

/**
 * 职业：job 为 "1" 脑力劳动、"2" 轻体力劳动、"3" 重体力劳动，未选时为空；BasicShapeAc 通过 ac 读取
 */
public class BasicJobAc extends BasicChoiceAc {
    public String job = "";
    public static BasicJobAc ac;

    public BasicJobAc() {
        super(R.layout.ac_basic_job, R.id.rg_job, new int[]{R.id.rb_job_1, R.id.rb_job_2, R.id.rb_job_3},
                new String[]{"1", "2", "3"}, "请选择您的职业", BasicSportAc.class);
    }

    @Override
    void setAc(boolean alive) {
        // ac is cleared on destroy, so readers must allow for null once this screen has closed.
        ac = alive ? this : null;
    }

    @Override
    String choice() {
        return job;
    }

    @Override
    void choose(String value) {
        job = value;
    }
}
