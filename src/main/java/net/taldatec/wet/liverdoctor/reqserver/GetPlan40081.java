/*
 * Holds TOKEN, UID and SIGN as public Strings on BaseNetRequestBean; any field left unset stays
 * null.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 *获取计划列表
 */
public class GetPlan40081 extends BaseNetRequestBean {

    public String TOKEN;
    public String UID;
    public String SIGN;
}
