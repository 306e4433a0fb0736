package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 电话咨询，评价
 *
 */
public class ActivityPhoneConsultDetail011023 extends BaseNetRequestBean{

	/**
	 * 评价分值
	 * */
	public int SCORE;
	
	/**
	 * 接收主键
	 * */
	public int RECORD_ID;
}
