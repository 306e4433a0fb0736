package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 获取个人信息 030
 */
public class MUserCenterFragment030 extends BaseNetRequestBean {

	// 用户ID
	public int PATIENT_ID;

}
