/*
 * UID and BEGIN on BaseNetRequestBean, without the TYPE field its near siblings carry.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 获取医生可提现金额
 */
public class MyWithdrawals21013 extends BaseNetRequestBean {

    public String UID;
    public String BEGIN;
}
