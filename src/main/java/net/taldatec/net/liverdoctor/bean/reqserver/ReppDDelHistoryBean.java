/*
 * Carries a RESULTCODE and DESCRIPTION string pair.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppDDelHistoryBean extends BaseBean
{
	public String RESULTCODE, DESCRIPTION;

}
