package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 返回的所有的排行医生
 */
public class RepMTopDoctorsBean extends BaseBean
{
	/**
	 * TOTALSIZE: 100 RESULT: [{ DESCRIPTION: 传入科室名ID, IMAGEPATH: 头像 NAME:
	 * 医生名 JOBTITLE: 职称 HOSPITAL: 医院 PROFESSIONAL: 咨询文 DOCTOR_ID: 医生ID }]
	 */
	public int TOTALSIZE;

	/** 医生数组 */
	public List<RepMTopDoctorBean> RESULT;

	/**
	 * RepMTopDoctorBean is a non-static inner class.
	 */
	public class RepMTopDoctorBean extends BaseBean
	{
		public String DESCRIPTION;

		public String IMAGEPATH;

		public String NAME;

		public String JOBTITLE;

		public String HOSPITAL;

		public String PROFESSIONAL;

		public String DOCTOR_ID;
	}
}
