/*
 * Wraps a RESULT list of inner DRecovery entries, each a CONTENT and ID string pair.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class RepDRecoveryBean extends BaseNetRequestBean
{
	public List<DRecovery> RESULT;

	public class DRecovery extends BaseNetRequestBean
	{
		public String	CONTENT, ID;
	}
}
