/*
 * Carries HEIGHT, WEIGHT and SHAPE as Strings, so any numeric parsing or unit handling happens
 * outside this class.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 身高体重修改
 */
public class Msg2Set1001 extends BaseZFGNetRequestBean {
    public String UID;
    public String HEIGHT;
    public String WEIGHT;
    //步骤
    public String STEP;
    //口令
    public String TOKEN;
    public String SHAPE;
    public String SIGN;
}
