/*
 * account, passwd and sign as lowercase Strings on BaseBJNetRequestBean, with no validation in the
 * class.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 登录
 */

public class Login0000 extends BaseBJNetRequestBean {


    public String account;
    public String passwd;
    public String sign;
}
