/*
 * Lists TYPE_ID and TYPE_NAME pairs under RESULT.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class RepDMyPatientTabBean extends BaseNetRequestBean
{
	public List<DTabBean> RESULT;

	/**
	 * Non-static inner class, so creating one directly needs an enclosing RepDMyPatientTabBean
	 * instance.
	 */
	public class DTabBean extends BaseNetRequestBean
	{
		public String TYPE_ID, TYPE_NAME;
	}
}
