/*
 * Carries four PROTEIN_VAR values for one record as public strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/** 甲胎蛋白 */
public class RepDLaboratorySheet_JiaTaiDanBaiBean extends BaseNetRequestBean
{

	public String USERTYPE;
	public String RECORDID;
	/**
	 * Starts as an empty string, not null, unlike USERTYPE and RECORDID.
	 */
	public String PROTEIN_VAR1 = "";
	public String PROTEIN_VAR2 = "";
	public String PROTEIN_VAR3 = "";
	public String PROTEIN_VAR4 = "";
}
