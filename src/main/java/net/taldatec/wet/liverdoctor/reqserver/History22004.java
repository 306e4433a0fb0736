/*
 * UID, TYPE and BEGIN on BaseNetRequestBean, the same three fields that MoneyStatus21017 and
 * MyService21007 declare.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 提现记录
 */
public class History22004 extends BaseNetRequestBean{

    public String UID;
    public String TYPE;
    public String BEGIN;
}
