/*
 * VERSION, DEVICETYPE and ROLE on BaseNetRequestBean; none of them is a user or token field.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 消息列表拉取接口
 */

public class HomeDialogRequest extends BaseNetRequestBean {
    public String VERSION;
    public String DEVICETYPE;
    public String ROLE;

}
