package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 我的医生主页
 *
 */
public class ActivityMyDoctorMain010000 extends BaseNetRequestBean{

	/**
	 * 操作标志(E 获取电话信息,P 修改别名,D 删除医生)
	 * */
	public String OPERATE;
	
	/**
	 * 患者id
	 * */
	public int PATIENT_ID;
	
	/**
	 * 医生id
	 * */
	public int DOCTOR_ID;
	
	/**
	 * 修改医生名字
	 * */
	public String DOCTOR_MODIFY;
	
	/**
	 * 医生名字
	 * */
	public String DOCTORNAME;
	
	/**
	 * 医生电话
	 * */
	public String PHONE;
}
