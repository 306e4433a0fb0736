/*
 * Holds an appointment record ID and its renewal type code, M or S.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ActivityAppointmentOrder004009 extends BaseNetRequestBean {

	/**
	 * 续费类型(M 连续续费 S 单次续费)
	 * */
	public String NEXT;

	/**
	 * 预约记录ID
	 * */
	public int ID;
	
}
