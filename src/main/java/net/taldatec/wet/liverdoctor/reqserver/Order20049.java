/*
 * UID, TOKEN and SIGN on BaseZFGNetRequestBean, with no OID or FID field.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 订单查快递
 */

public class Order20049 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
}
