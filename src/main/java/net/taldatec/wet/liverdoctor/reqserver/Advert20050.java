package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * TYPE is optional, with 1 for Android and 2 for iOS; SIGN, TOKEN and UID are required.
 */
public class Advert20050 extends BaseZFGNetRequestBean {


    /**
     * SIGN 是 0认证标志
     */
    public String SIGN;
    /**
     * TOKEN 是  0 用来判断用户是否登录
     */
    public String TOKEN;
    /**
     * UID 是 0 用户ID
     */
    public String UID;
    /**
     * 否 1:安卓2:苹果
     */
    public String TYPE;
}
