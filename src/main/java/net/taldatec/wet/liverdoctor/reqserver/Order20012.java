/*
 * UID, OID, STATUS, TOKEN and SIGN on BaseZFGNetRequestBean; Order20013 holds the same set without
 * STATUS.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 取消订单
 */

public class Order20012 extends BaseZFGNetRequestBean {
    public String UID;
    public String OID;
    public String STATUS;
    public String TOKEN;
    public String SIGN;
}
