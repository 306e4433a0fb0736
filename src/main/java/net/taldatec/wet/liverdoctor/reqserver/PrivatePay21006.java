/*
 * UID, DID and SID on BaseNetRequestBean; PhoneDoc21001 declares the same three among its fields.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 手机服务订单
 */
public class PrivatePay21006 extends BaseNetRequestBean {

    public String UID;
    public String DID;
    public String SID;

}
