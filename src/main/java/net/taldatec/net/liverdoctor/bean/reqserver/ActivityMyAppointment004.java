package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 取消预约订单
 *
 */
public class ActivityMyAppointment004 extends BaseNetRequestBean{

	/**
	 * 预约记录ID
	 * */
	public int ID;

	
}
