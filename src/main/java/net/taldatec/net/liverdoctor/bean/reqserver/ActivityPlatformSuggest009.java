package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 平台建议
 * 
 */
public class ActivityPlatformSuggest009 extends BaseNetRequestBean {

	/**
	 * 发表建议人类型:医生:D,患者:P
	 */
	public String USERTYPE;

	/**
	 * 发表建议人的ID
	 */
	public int USERID;

	/**
	 * 计划内容
	 */
	public String CONTENT;
	
	/**
	 * 类型标识:YJ 需求建议 BG 投诉报告 HZ 合作 其他 患者
	 */
	public String TYPECODE;

}
