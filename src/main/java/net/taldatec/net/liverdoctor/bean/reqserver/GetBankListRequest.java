/*
 * Holds only the login name for a bank list query.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class GetBankListRequest extends BaseNetRequestBean {

	/**
	 *  登录名
     */
	public String LOGIN_NAME;
}
