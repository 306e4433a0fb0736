/*
 * UID, FID, TOKEN and SIGN on BaseZFGNetRequestBean, with FID where the nearby order classes use
 * OID.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 购买商品之前创建订单
 */

public class Order20016 extends BaseZFGNetRequestBean {
    public String UID;
    public String FID;
    public String TOKEN;
    public String SIGN;
}
