/*
 * Five public Strings on BaseNetRequestBean; ORDERCODE and REMARK also appear on Order21002.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 退款申请
 */
public class Refund21003 extends BaseNetRequestBean{

    public String UID;
    public String TYPE;
    public String ORDERCODE;
    public String TKTYPE;
    public String REMARK;
}
