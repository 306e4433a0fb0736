package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * CHILD_ID defaults to an empty string, not null, so it is always present.
 */
public class MNewsFragment032 extends BaseNetRequestBean {

	/**
	 * 类型(D 医生 P 患者)
	 */
	public String USERTYPE;

	/**
	 * 1平台消息 2我的消息
	 */
	public String TYPE;

	/**
	 * child_id 医生系统消息使用，其他通知为空
	 */
	public String CHILD_ID = "";

	/**
	 * 用户id
	 */
	public String USER_ID;
	
	
	/**
	 * 标题
	 */
	public String TITLE = null;

}
