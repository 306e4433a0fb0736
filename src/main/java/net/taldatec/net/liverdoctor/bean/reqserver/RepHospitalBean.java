/*
 * Wraps a RESULT list of HospitalBean from the parent bean package.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.bean.HospitalBean;

public class RepHospitalBean extends BaseBean
{
	public List<HospitalBean> RESULT;
}
