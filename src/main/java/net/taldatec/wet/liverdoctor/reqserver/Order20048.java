/*
 * UID, FID, TOKEN, SIGN and EXPCODE on BaseZFGNetRequestBean, which is Order20016's fields plus
 * EXPCODE.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 订单查快递
 */

public class Order20048 extends BaseZFGNetRequestBean {
    public String UID;
    public String FID;
    public String TOKEN;
    public String SIGN;
    public String EXPCODE;
}
