/*
 * Looks up one institution by ORGID, sent with UID, TOKEN and SIGN as public Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 机构详情查询
 */
public class Outfit20005 extends BaseZFGNetRequestBean {
	public String ORGID;
	//口令
	public String TOKEN;
	//待拼接 后md5
	public String SIGN;
	public String UID;
}
