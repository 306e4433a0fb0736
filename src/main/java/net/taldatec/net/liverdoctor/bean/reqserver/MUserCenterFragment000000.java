package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 提交关注 000000
 */
public class MUserCenterFragment000000 extends BaseNetRequestBean {

	/**
	 * 名字
	 */
	public String NAME;

	/**
	 * 图片
	 */
	public String IMAGE;
	/**
	 * 角色，1：医生; 2：患者; 3：新闻
	 */
	public String ROLE;
	/**
	 * id
	 */
	public int ID;
}
