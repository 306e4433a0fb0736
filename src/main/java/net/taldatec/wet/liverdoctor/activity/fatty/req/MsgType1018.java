package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 消息内容
 */
public class MsgType1018 extends BaseZFGNetRequestBean {
	/**
	 * user id
	 */
	public String UID;
	/**
	 * 消息id
	 */
	public String ID;
	/**
	 * 角色
	 */
	public String ROLE;
	/**
	 * 口令
	 */
	public String TOKEN;
	/**
	 * 消息类型
	 */
	public String TYPE;
	/**
	 * 加密字符串
	 */
	public String SIGN;
}
