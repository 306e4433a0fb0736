/*
 * Same TOKEN, USERID and HID as Jihua140029 plus STATUS, all public Strings on BaseNetRequestBean.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 不加入计划
 */

public class JihuaInOut140027 extends BaseNetRequestBean {


    public String TOKEN;
    public String USERID;
    public String HID;
    public String STATUS;
}
