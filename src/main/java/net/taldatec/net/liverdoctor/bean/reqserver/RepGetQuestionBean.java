/*
 * Flat record of a submitted question with its patient and doctor; every field is a String, ids
 * included.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 提问返回实体
 */
public class RepGetQuestionBean extends BaseBean
{
	public String PHOTO_ALL;
	public String ID;

	public String TITLE;

	public String CONTENT;

	public String PATIENT_ID;

	public String PATIENT_NAME;

	public String DOCTOR_ID;

	public String DOCTOR_NAME;

	/**
	 * A single string here, not a PhotoBean list as in RepLoginBean and RepDUserInfoBean.
	 */
	public String IMAGEPATH;

	public String CREATE_TIME;

	public String DOCIMG;

	public String HOSPITAL_NAME;

	public String JOBTITLE;
}
