/*
 * Five public Strings on BaseNetRequestBean, with OPERATE_SOURCE where GetReport40074 has
 * SERVE_ID.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 获取医生处方列表
 */
public class RecipeDoc40061 extends BaseNetRequestBean {

    public String UID;
    public String OPERATE_SOURCE;
    public String TOKEN;
    public String SIGN;
    public String BEGIN;
}
