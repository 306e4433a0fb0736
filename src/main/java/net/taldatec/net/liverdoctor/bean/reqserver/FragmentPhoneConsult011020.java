/*
 * Holds only an integer patient ID.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class FragmentPhoneConsult011020 extends BaseNetRequestBean {

	// 用户ID
	public int PATIENT_ID;

}
