/*
 * Paged list of saved answers in which BEGIN and SIZE pick the page, with UID, TOKEN and SIGN.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 查出我保存的回答列表
 */
public class Save1098 extends BaseZFGNetRequestBean {
	public String UID;
	//起始位
	public String BEGIN;
	public String SIZE;
	//口令
	public String TOKEN;
	public String SIGN;
}
