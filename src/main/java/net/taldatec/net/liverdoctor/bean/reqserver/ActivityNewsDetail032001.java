package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 消息详情
 *
 */
public class ActivityNewsDetail032001 extends BaseNetRequestBean{
	/*消息主键*/
	public String ID;
	/*类型(D 医生 P 患者)*/
	public String USERTYPE;
	/*1平台消息 2我的消息*/
	public String TYPE;
	/*消息关联编号*/
	public String USER_ID;
}
