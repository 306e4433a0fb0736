/*
 * Appointment submission of twelve public String fields; MONEY and TIME are Strings too, so any
 * number or time format is set by the caller.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 提交挂号
 */
public class Register20006 extends BaseZFGNetRequestBean {
	public String UID;
	public String MOBILE;
	//验证码
	public String VCODE;
	public String DID;
	public String TIME;
	public String TITLE;
	//医院名字
	public String YYNAME;
	public String CARDNO;
	public String TOKEN;
	//拼接字符 md5
	public String SIGN;
	public String MONEY;
	public String TYPE;
}
