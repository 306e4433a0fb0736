/*
 * Message query of four public Strings, UID, TYPE, TOKEN and SIGN, matching Msg20023 field for
 * field.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 消息查询
 */
public class SysMsg20024 extends BaseZFGNetRequestBean {
	public String UID;
	//消息类型
	public String TYPE;
	//口令
	public String TOKEN;
	public String SIGN;
}
