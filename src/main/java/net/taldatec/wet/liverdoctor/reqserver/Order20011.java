/*
 * Six public String fields on BaseZFGNetRequestBean; BEGIN and SIZE are text, so numeric values
 * must be converted before they are set.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 订单列表
 */

public class Order20011 extends BaseZFGNetRequestBean {

    public String UID;
    public String KEYWORD;
    public String TOKEN;
    public String SIGN;
    public String BEGIN;
    public String SIZE;
}
