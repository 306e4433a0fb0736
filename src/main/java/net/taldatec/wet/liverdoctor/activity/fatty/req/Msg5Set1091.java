/*
 * Carries just UID, SIGN and TOKEN as public Strings, with no methods.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 个人信息
 */
public class Msg5Set1091 extends BaseZFGNetRequestBean {
	public String UID;

	public String SIGN;
	public String TOKEN;
}
