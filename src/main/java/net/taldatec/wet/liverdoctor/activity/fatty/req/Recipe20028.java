/*
 * Four public Strings, in which ID is the only field beyond UID, TOKEN and SIGN.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 食谱内容查询
 */
public class Recipe20028 extends BaseZFGNetRequestBean {
    public String UID;
    //口令
    public String TOKEN;
    public String SIGN;
    public String ID;
}
