package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 与后台协商的数据
 */
public class Address20050 extends BaseNetRequestBean {

    /**
     * 与后台协商的数据
     */
    public String TOKEN;
    /**
     * 与后台协商的数据
     */
    public String SIGN;
    /**
     * 与后台协商的数据
     */
    public String UID;
}
