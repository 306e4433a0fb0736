/*
 * Paged circle listing made of UID, BEGIN, SIZE and CHATNAME plus TOKEN and SIGN, all public
 * Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 我的圈子
 */
public class MyCircle1103 extends BaseZFGNetRequestBean {
	public String UID;
	public String BEGIN;
	public String SIZE;
	public String CHATNAME;
	public String TOKEN;
	public String SIGN;
}
