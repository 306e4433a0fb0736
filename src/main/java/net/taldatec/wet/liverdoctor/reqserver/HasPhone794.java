/*
 * Four lowercase String fields on BaseBJNetRequestBean, act among them, which callers set directly
 * with no checks.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 验证手机号是否注册
 */
public class HasPhone794 extends BaseBJNetRequestBean {
    
    public String act;
    public String account;
    public String sign;
    public String passwd;
}
