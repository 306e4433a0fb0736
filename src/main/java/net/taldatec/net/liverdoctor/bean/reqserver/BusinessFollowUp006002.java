/*
 * Holds a patient ID, a doctor ID and message text for a follow-up.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class BusinessFollowUp006002 extends BaseNetRequestBean {

	/*患者id*/
	public int PATIENT_ID ;
	
	/**医生ID*/
	public int DOCTOR_ID ;
	
	/**消息内容*/
	public String CONTENT ;
	
	
}
