/*
 * Carries a patient ID with the current and new passwords; it has plain public fields and no
 * logic.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 账户管理->修改密码
 *
 */
public class ActivityAccountManage015003 extends BaseNetRequestBean {

	public String PASSWORD;
	public String PASSWORD_NEW;
	public int PATIENT_ID;
}
