/*
 * UID, TOKEN, ID and SIGN on BaseNetRequestBean, using ID where the BaseZFGNetRequestBean order
 * classes use OID.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 取消订单
 */
public class OrderClose22037 extends BaseNetRequestBean{

    public String UID;
    public String TOKEN;
    public String ID;
    public String SIGN;

}
