/*
 * Carries only UID, TOKEN and SIGN as public Strings for the notification request.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 消息通知
 */
public class MsgType1058 extends BaseZFGNetRequestBean {
	public String UID;
	//口令
	public String TOKEN;
	public String SIGN;
}
