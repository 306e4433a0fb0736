/*
 * Six public Strings on BaseZFGNetRequestBean; Reicpe1138 has the same set except STATUS.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 点击微信跳转处方
 */

public class Recipe1139 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String TYPE;
    public String STATUS;
    public String SIGN;
    public String ID;
}
