package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 我的问答列表
 */
public class NewAnswer1096 extends BaseZFGNetRequestBean {
	//user id
	public String UID;
	//角色
	public String ROLE;
	//起始位
	public String BEGIN;
	//大小
	public String SIZE;
	//口令
	public String TOKEN;
	//加密字符串
	public String SIGN;
}
