/*
 * Flat set of String fields for one withdrawal view; only username starts as an empty string, and
 * the rest start null.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class WithdrawalsBean extends BaseBean {
	public String total;
	public String kymoney;
	public String bankname;
	public String bankimg;
	public String type;
	public String id;
	public String isway;
	public String cardno;
	public String username = "";
}
