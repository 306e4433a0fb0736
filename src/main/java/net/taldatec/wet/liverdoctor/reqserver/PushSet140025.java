/*
 * TOKEN, USERID and STATUS on BaseNetRequestBean, which is PushSet140024's fields plus STATUS.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 修改推送设置
 */

public class PushSet140025 extends BaseNetRequestBean {

    public String TOKEN;
    public String USERID;
    public String STATUS;
}
