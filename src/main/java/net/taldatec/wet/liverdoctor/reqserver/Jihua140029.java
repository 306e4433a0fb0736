/*
 * TOKEN, USERID and HID on BaseNetRequestBean; JihuaInOut140027 adds STATUS to the same three.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 切换计划
 */

public class Jihua140029 extends BaseNetRequestBean {


    public String TOKEN;
    public String USERID;
    public String HID;

}
