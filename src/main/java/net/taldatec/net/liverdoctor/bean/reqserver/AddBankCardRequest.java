/*
 * Holds bank card details for a login name: account number, branch, bank name, the holder's name
 * in BANK_NUMBER, and a phone number.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class AddBankCardRequest extends BaseNetRequestBean {

	/**
	 *  登录名
     */
	public String LOGIN_NAME;

	/**
	 * 银行账号
	 */
	public String BANK_ACCOUNT;

	/**
	 * 开户行
	 */
	public String BANK_ADDRESS;

	/**
	 * 银行名称
	 */
	public String BANK_NAME;

	/**
	 * 账号姓名
	 */
	public String BANK_NUMBER;
	/**
	 * 手机号
	 */
	public String PHONE;
	
}
