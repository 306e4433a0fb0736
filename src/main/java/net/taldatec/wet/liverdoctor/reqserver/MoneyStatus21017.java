/*
 * UID, TYPE and BEGIN on BaseNetRequestBean, matching History22004 field for field.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 获取资金走向
 */
public class MoneyStatus21017 extends BaseNetRequestBean{

    public String UID;
    public String TYPE;
    public String BEGIN;
}
