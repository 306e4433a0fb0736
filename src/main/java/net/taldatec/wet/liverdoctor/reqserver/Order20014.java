/*
 * Four public Strings on BaseZFGNetRequestBean, the same as Order20013, so only the class name
 * tells them apart.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 订单详情
 */

public class Order20014 extends BaseZFGNetRequestBean {
    public String UID;
    public String OID;
    public String TOKEN;
    public String SIGN;
}
