/*
 * Holds a patient primary key, kept as a string.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ActivityPrivateDoctorMain111014 extends BaseNetRequestBean {

	// 患者主键
	public String PATIENT_ID;

}
