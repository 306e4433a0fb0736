/*
 * Exercise list query without UID or TOKEN, holding only TYPEID, KEYWORD and SIGN.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 运动信息
 */
public class SportList1127 extends BaseZFGNetRequestBean {
	/**
	 * 运动类型
	 */
	public String TYPEID;
	public String KEYWORD;
	public String SIGN;
}
