/*
 * Carries three money-related strings: MONEY, SXF and SJMONEY.
 */
package net.taldatec.wet.liverdoctor.bean;

public class FreeBean extends BaseBean {
	public String MONEY;
	public String SXF;
	public String SJMONEY;
}
