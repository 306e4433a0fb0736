/*
 * Keyword search over institutions, paged by BEGIN and SIZE; all six fields are public Strings
 * with no methods.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 机构信息查询
 */
public class Outfit20004 extends BaseZFGNetRequestBean {
	public String UID;
	//搜索关键字
	public String KEYWORD;
	//起始位
	public String BEGIN;
	public String SIZE;
	//口令
	public String TOKEN;
	//待拼接 后md5
	public String SIGN;
}
