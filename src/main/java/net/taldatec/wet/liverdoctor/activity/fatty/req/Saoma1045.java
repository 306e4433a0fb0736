package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 扫码
 */
public class Saoma1045 extends BaseZFGNetRequestBean {
	//user id
	public String UID;
	//扫码内容
	public String CONTENT;
	//口令
	public String TOKEN;
	//字符串拼接后 md5
	public String SIGN;
}
