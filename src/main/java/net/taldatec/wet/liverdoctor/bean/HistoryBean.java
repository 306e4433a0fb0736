/*
 * Holds three type codes, all Strings that stay null until assigned.
 */
package net.taldatec.wet.liverdoctor.bean;

public class HistoryBean extends BaseBean {
	/**
	 * 1:消化科 2：感染科
	 */
	public String JBS_TYPE;
	public String JZS_TYPE;
	/**
	 * 体检相关的数据
	 */
	public String GMS_TYPE;

}
