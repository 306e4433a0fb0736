/*
 * Eight public String fields on BaseNetRequestBean; MONEY is text, so the caller formats any
 * amount as a string before setting it.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 提现
 */
public class Order21002 extends BaseNetRequestBean{


    public String UID;
    public String TYPE;
    public String SIGN;
    public String TITLE;
    public String MONEY;
    public String REMARK;
    public String ORDERCODE;
    public String TOKEN;
}
