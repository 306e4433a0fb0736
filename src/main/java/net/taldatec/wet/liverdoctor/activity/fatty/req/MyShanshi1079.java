/*
 * Holds only UID, SIGN and TOKEN, with no paging fields, unlike the paged list requests.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 我的食谱列表
 */
public class MyShanshi1079 extends BaseZFGNetRequestBean {
	public String UID;
	public String SIGN;
	public String TOKEN;
}
