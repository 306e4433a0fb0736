/*
 * Carries a single ID string and nothing else beyond its base class.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RepImageBean extends BaseBean
{
	public String ID;
}
