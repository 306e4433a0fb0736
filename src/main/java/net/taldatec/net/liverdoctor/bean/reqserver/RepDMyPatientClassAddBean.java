/*
 * Wraps a RESULT list of the same DTabBean entries that RepDMyPatientTabBean uses.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class RepDMyPatientClassAddBean extends BaseNetRequestBean
{
	public List<RepDMyPatientTabBean.DTabBean> RESULT;

}
