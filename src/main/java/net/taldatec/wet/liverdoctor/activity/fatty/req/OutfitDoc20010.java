/*
 * Paged doctor list for one institution: ORGID selects it, and BEGIN and SIZE select the page, all
 * as Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 根据机构id获取医生
 */
public class OutfitDoc20010 extends BaseZFGNetRequestBean {
	public String UID;
	//机构id
	public String ORGID;
	//起始
	public String BEGIN;
	//大小
	public String SIZE;

	public String TOKEN;
	//待拼接 后md5
	public String SIGN;
}
