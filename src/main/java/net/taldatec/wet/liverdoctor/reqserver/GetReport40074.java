/*
 * Five public String fields on BaseNetRequestBean; BEGIN is text, so any number for it must be
 * turned into a string first.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 获取关联化验报告
 */
public class GetReport40074 extends BaseNetRequestBean{
    public String UID;
    public String SERVE_ID;
    public String TOKEN;
    public String SIGN;
    public String BEGIN;
}
