/*
 * USER_ID, spelled with an underscore, and TOKEN as public Strings on BaseNetRequestBean.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 消息中心
 */
public class MsgCenter140033 extends BaseNetRequestBean{

    public String USER_ID;
    public String TOKEN;
}
