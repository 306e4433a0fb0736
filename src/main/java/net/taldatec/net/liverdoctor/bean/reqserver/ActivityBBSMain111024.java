/*
 * Holds a search keyword and a patient ID, with the ID kept as text.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ActivityBBSMain111024 extends BaseNetRequestBean {


	/**
	 * 关键字
	 * */
	public String KEYWORD ;


	public  String PATIENT_ID;

}
