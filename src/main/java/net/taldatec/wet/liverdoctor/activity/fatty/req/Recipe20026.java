/*
 * Recipe detail query of five public Strings, UID, TOKEN, SIGN, DAY and ID, with no methods.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 食谱详情查询
 */
public class Recipe20026 extends BaseZFGNetRequestBean {
    public String UID;
    //口令
    public String TOKEN;
    public String SIGN;
    public String DAY;
    public String ID;
}
