/*
 * Holds balance values as Strings and, unlike the other beans here, extends nothing.
 */
package net.taldatec.wet.liverdoctor.bean;

public class PurseBean {
	/**
	 * 可用金额
	 */
	public String KYMONEY;
	/**
	 * 冻结金额
	 */
	public String DJMONEY;
	/**
	 * 医豆
	 */
	public String gold;
	public String YEMONEY;

}
