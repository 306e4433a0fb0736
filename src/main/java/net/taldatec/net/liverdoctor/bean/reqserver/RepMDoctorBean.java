/*
 * One doctor entry where every field is a String, including the three prices, which
 * RepMDoctorDetailBean holds as floats instead.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 推荐医生排行顶医生
 */
public class RepMDoctorBean extends BaseBean
{
	public String HOSPITAL_NAME;
	public String DEPARTMENT;
	public String JOBTITLE;
	public String IMAGEPATH;
	public String PROFESSIONAL;
	public String NAME;

	public String DOCTOR_ID;

	public String OUTPATIENTPRICE;
	public String HOSPITAL;
	/** 医院ID */
	public String HOSPITAL_ID;

	public String IMAGE;

	public String PHONEPRICE;

	public String PHOTOPRICE;
}
