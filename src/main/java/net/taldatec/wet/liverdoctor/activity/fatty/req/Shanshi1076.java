/*
 * Daily recipe request of four public Strings, DAYS beside UID, TOKEN and SIGN, with no methods.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 每日食谱
 */
public class Shanshi1076 extends BaseZFGNetRequestBean {
    public String UID;
    //第几天
    public String DAYS;
    //口令
    public String TOKEN;
    //字符串拼接 后md5
    public String SIGN;
}
