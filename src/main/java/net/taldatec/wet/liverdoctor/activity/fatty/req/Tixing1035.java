/*
 * Paged reminder request in which BEGIN and SIZE pick the page, with UID, SIGN and TOKEN as
 * Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 提醒
 */
public class Tixing1035 extends BaseZFGNetRequestBean {
	//用户id
	public String UID;
	//起始位
	public String BEGIN;
	//大小
	public String SIZE;
	public String SIGN;
	public String TOKEN;
}
