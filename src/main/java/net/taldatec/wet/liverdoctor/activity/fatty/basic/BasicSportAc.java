/*
 * Stores the user's sport-level choice for the basic-info flow and goes on to BasicInfoAc. Buttons
 * rb_motion_1 to rb_motion_3 map to "0" to "2", so the values start at zero, unlike the job step.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.basic;

import net.taldatec.wet.liverdoctor.R;

/**
 * 运动情况：sport 为 "0" 基本不运动、"1" 偶尔运动、"2" 经常运动，未选时为空；BasicShapeAc 通过 ac 读取
 */
public class BasicSportAc extends BasicChoiceAc {
    public String sport = "";
    public static BasicSportAc ac;

    public BasicSportAc() {
        super(R.layout.ac_basic_sport, R.id.rg_motion, new int[]{R.id.rb_motion_1, R.id.rb_motion_2, R.id.rb_motion_3},
                new String[]{"0", "1", "2"}, "请选择您的运动情况", BasicInfoAc.class);
    }

    @Override
    void setAc(boolean alive) {
        // ac is cleared on destroy, so readers must allow for null once this screen has closed.
        ac = alive ? this : null;
    }

    @Override
    String choice() {
        return sport;
    }

    @Override
    void choose(String value) {
        sport = value;
    }
}
