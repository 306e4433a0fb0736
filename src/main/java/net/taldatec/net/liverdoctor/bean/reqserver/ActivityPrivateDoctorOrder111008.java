/*
 * Holds a private-doctor order: doctor and patient IDs, pay type, gold-coin flag and package type,
 * all as strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ActivityPrivateDoctorOrder111008 extends BaseNetRequestBean {

	// 与平台签约医生主键
	public String DOCTOR_ID;
	
	// 用户ID
	public String PATIENT_ID;
    
	//订单类型
	public String PAYTYPE;
	
	//是否使用金币
	public String IS_GOLD;
	//套餐类型
	public String PACKAGE_TYPE;
	}
