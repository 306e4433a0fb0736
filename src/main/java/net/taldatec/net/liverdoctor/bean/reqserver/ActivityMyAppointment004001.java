/*
 * Holds an appointment record ID, a service flag (R, P or C) and a status string.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ActivityMyAppointment004001 extends BaseNetRequestBean {

	/**
	 * 预约ID
	 * */
	public int RECORD_ID;
	
	/**
	 *暂停/恢复服务(R 获取,P 暂停,C 取消 )
	 * */
	public String FLAG;
	
	/**
	 *操作标志
	 * */
	public String STATUS;
	
}
