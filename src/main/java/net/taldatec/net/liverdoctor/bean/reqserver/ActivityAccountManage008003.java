/*
 * Carries a doctor ID and one password to be checked; it has plain public fields and no logic.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 账户管理->验证密码
 *
 */
public class ActivityAccountManage008003 extends BaseNetRequestBean {
	
	public String PASSWORD;
	public int DOCTOR_ID;
	
}
