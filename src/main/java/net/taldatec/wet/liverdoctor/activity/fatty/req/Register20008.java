/*
 * Keyword search paged by BEGIN and SIZE, sent with UID, TOKEN and SIGN, six public Strings in
 * all.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 关键字查询
 */
public class Register20008 extends BaseZFGNetRequestBean {
	public String UID;
	//查询关键字
	public String KEYWORD;
	//起始位
	public String BEGIN;
	//长度
	public String SIZE;
	//口令
	public String TOKEN;
	//拼接后md5
	public String SIGN;
}
