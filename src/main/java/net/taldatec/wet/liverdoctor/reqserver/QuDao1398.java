/*
 * CODE, VERSION and DEVICEID on BaseNetRequestBean, with no user, token or sign field.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 渠道登录
 */
public class QuDao1398 extends BaseNetRequestBean {
    public String CODE;
    public String VERSION;
    public String DEVICEID;
}
