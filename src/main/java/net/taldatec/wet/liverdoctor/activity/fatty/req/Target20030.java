/*
 * Personal target request carrying TWEIGHT and NWEIGHT as Strings, together with ID, TYPE, UID,
 * TOKEN and SIGN.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 个人目标
 */
public class Target20030 extends BaseZFGNetRequestBean {
	//标识
	public String ID;
	public String UID;
	//口令
	public String TOKEN;
	public String TWEIGHT;
	public String NWEIGHT;
	public String TYPE;
	public String SIGN;
}
