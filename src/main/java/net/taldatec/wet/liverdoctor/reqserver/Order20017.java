/*
 * Same four fields as Order20014 on the same base class, each null until a caller sets it.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 订单列表
 */

public class Order20017 extends BaseZFGNetRequestBean {
    public String UID;
    public String OID;
    public String TOKEN;
    public String SIGN;
}
