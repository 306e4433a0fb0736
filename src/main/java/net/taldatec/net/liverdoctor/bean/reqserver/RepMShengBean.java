/*
 * An entry with CODE, FULLNAME, NAME and SEFTID strings and an int SL.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RepMShengBean extends BaseBean
{
	public String CODE;
	public String FULLNAME;
	public String NAME;
	public String SEFTID;
	public int SL; // 数量
}
