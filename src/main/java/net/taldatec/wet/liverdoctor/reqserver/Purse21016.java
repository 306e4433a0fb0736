/*
 * UID and ROLE as public Strings on BaseNetRequestBean, set directly by callers.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 获取钱包余额
 */
public class Purse21016 extends BaseNetRequestBean {

    public String UID;
    public String ROLE;
}
