/*
 * Four public String fields, UID, message TYPE, TOKEN and SIGN, which callers assign directly.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 未读消息数量更新
 */
public class Msg20023 extends BaseZFGNetRequestBean {
	public String UID;
	//消息类型
	public String TYPE;
	//口令
	public String TOKEN;
	public String SIGN;
}
