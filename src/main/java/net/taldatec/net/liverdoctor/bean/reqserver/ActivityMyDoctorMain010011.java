package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 我的医生
 *
 */
public class ActivityMyDoctorMain010011 extends BaseNetRequestBean{

	/**
	 * 患者id
	 * */
	public int PATIENT_ID;
}
