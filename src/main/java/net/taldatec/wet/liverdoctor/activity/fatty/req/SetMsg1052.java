/*
 * Notification settings made of six public Strings, with SHOCK, AARONLI and VOICE beside UID,
 * TOKEN and SIGN.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 消息通知  声音震动等开关
 */
public class SetMsg1052 extends BaseZFGNetRequestBean {
	public String UID;
	//口令
	public String TOKEN;
	public String SIGN;
	public String SHOCK;
	public String AARONLI;
	public String VOICE;
}
