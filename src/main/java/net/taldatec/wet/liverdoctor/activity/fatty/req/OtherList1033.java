/*
 * Paged list request where GENRE chooses the list and BEGIN and SIZE, kept as Strings, choose the
 * page.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 我的列表
 */
public class OtherList1033 extends BaseZFGNetRequestBean {
	//用户id
	public String UID;
	//列表类别
	public String GENRE;
	//起始位
	public String BEGIN;
	//大小
	public String SIZE;
	//口令
	public String TOKEN;
	public String SIGN;
}
