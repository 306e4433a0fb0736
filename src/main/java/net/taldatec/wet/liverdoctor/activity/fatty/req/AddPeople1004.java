package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class AddPeople1004 extends BaseZFGNetRequestBean {

    /**
     * Every field here is a String, AGE and HEIGHT included, so they carry no numeric range check
     * and a bad value is not caught here.
     */
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 姓名　NAME
     */
    public String NAME;
    /**
     * 性别　MALE or FEMALE
     */
    public String SEX;
    /**
     * 年龄　AGE
     */
    public String AGE;

    /**
     * 头像　IMG，如果没有则为空
     */
    public String IMG;

    /**
     * 身高　HEIGHT　cm
     */
    public String HEIGHT;
}
