/*
 * UID, TOKEN and SIGN on BaseZFGNetRequestBean, the same trio GetPlan40081 declares on
 * BaseNetRequestBean.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 消息整个版块状态
 */

public class MsgStatus20042 extends BaseZFGNetRequestBean {

    public String UID;
    public String TOKEN;
    public String SIGN;
}
