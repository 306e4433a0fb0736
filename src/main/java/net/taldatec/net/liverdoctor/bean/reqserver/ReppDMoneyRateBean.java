/*
 * Holds one double RESULT, which reads 0.0 if never set.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppDMoneyRateBean extends BaseBean
{
	public double	RESULT;
}
