/*
 * TOKEN and USERID on BaseNetRequestBean; PushSet140025 adds STATUS to these two.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 获取推送设置
 */

public class PushSet140024 extends BaseNetRequestBean {

    public String TOKEN;
    public String USERID;
}
