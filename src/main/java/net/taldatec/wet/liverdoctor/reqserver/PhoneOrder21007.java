/*
 * TYPE and ID on BaseNetRequestBean, both public and null until set.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 手机服务订单
 */
public class PhoneOrder21007 extends BaseNetRequestBean {

    public String TYPE;
    public String ID;

}
