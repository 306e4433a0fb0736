/*
 * Flat set of patient profile and history fields, all plain strings, RESULTCODE included.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 患者信息字段
 */
public class RepMUserInfoBean extends BaseBean
{

	/**
	 * AGE is a string, so it needs parsing before any arithmetic.
	 */
	public String AGE;

	public String ALLERGY;

	public String EMAIL;
	/**
	 * resultcode:"0",
	 */
	public String RESULTCODE;

	public String FAMHIS;

	public String PHONE;

	public String USERNAME;

	public String HISTORY;

	public String NICKNAME;

	public String MARRIED;

	public String DESCRIPTION;

	public String TYPE;

	public String SEX;
}
