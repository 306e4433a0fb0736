/*
 * Recipe request adding DAYS to UID, TOKEN and SIGN, all of them public Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 食谱
 */
public class Recipe20045 extends BaseZFGNetRequestBean {
    public String UID;
    //口令
    public String TOKEN;
    public String DAYS;
    public String SIGN;
}
