/*
 * Holds only UID on BaseNetRequestBean, null until a caller sets it.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 提醒列表
 */
public class Remind22025 extends BaseNetRequestBean{

    public String UID;
}
