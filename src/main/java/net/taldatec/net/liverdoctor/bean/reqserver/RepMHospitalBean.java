/*
 * A hospital name with an int ID and an int SL.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RepMHospitalBean extends BaseBean
{
	public String HOSPITAL_NAME;
	public int ID;
	public int SL; // 数量
}
