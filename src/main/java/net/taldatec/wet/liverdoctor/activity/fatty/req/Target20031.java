/*
 * Target lookup carrying only UID, TOKEN and SIGN, as public Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 个人目标查询
 */
public class Target20031 extends BaseZFGNetRequestBean {
	public String UID;
	//口令
	public String TOKEN;
	//用于拼接
	public String SIGN;
}
