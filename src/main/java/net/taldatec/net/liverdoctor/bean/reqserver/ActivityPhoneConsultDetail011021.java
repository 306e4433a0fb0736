package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 电话咨询，接受咨询
 *
 */
public class ActivityPhoneConsultDetail011021 extends BaseNetRequestBean{

	/**
	 * 接收主键
	 * */
	public int RECORD_ID;
	
}
