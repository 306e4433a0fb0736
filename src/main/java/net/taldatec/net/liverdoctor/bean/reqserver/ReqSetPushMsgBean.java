/*
 * Plain request bean of six public string fields for a push-message setting call, with the ROLE,
 * DEVICE_TYPE and MESSAGE_TYPE codes kept as text rather than numbers.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 
 * 功能描述：服务器接受透传消息请求
 */
public class ReqSetPushMsgBean extends BaseNetRequestBean {
	public String LOGIN_ID;

	public String CHANNEL_ID;

	public String USER_ID;

	public String ROLE;// 金数据define（1：患者，2：医生）

	public String DEVICE_TYPE;// 3 为Android

	public String MESSAGE_TYPE;// 0为group，1为单聊
}
