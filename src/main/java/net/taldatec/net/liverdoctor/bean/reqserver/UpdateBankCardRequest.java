/*
 * Request bean holding a login name, an ID, bank card details and a phone number, all as public
 * strings on BaseNetRequestBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class UpdateBankCardRequest extends BaseNetRequestBean {

	public String LOGIN_NAME;

	public String ID;

	public String BANK_ACCOUNT;

	public String BANK_NAME;

	public String BANK_NUMBER;

	public String BANK_ADDRESS;

	public String PHONE;
}
