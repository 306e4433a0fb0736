/*
 * Holds only the patient ID used to add a follow-up.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class BusinessFollowUp112 extends BaseNetRequestBean {

	/**
	 * 随访新增
	 * 
	 * 
	 * */
	public int PATIENT_ID;
	
	
}
