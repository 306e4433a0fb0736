/*
 * Six public Strings on BaseZFGNetRequestBean; DAYS is text, so any number for it is set as a
 * string.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 查询食谱
 */

public class RecipeFood1141 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String DAYS;
    public String SIGN;
    public String ID;
    public String ZTYPE;
}
