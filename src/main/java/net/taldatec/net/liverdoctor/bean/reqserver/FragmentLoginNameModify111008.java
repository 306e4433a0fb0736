/*
 * Holds the new phone number as a single text field.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class FragmentLoginNameModify111008 extends BaseNetRequestBean {

	/**
	 * 修改手机号
	 * */
	public String PHONE;
	
}
