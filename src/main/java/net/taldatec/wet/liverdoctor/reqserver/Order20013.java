/*
 * UID, OID, TOKEN and SIGN on BaseZFGNetRequestBean, the same fields as Order20014 and Order20017.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 取消订单
 */

public class Order20013 extends BaseZFGNetRequestBean {
    public String UID;
    public String OID;
    public String TOKEN;
    public String SIGN;
}
