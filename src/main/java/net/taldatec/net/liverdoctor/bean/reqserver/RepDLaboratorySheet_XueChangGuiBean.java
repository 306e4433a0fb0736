/*
 * Carries the 24 numbered BLOOD_VAR values of one lab sheet as strings, plus the USERTYPE and
 * RECORDID that tie them to a record. It adds nothing to its base class beyond these public
 * fields.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/** 血常规 */
public class RepDLaboratorySheet_XueChangGuiBean extends BaseNetRequestBean
{

	public String USERTYPE;
	public String RECORDID;

	/**
	 * Numbering runs from 1 to 24 with no gaps, and each value starts empty, not null.
	 */
	public String BLOOD_VAR1 = "";

	public String BLOOD_VAR2 = "";

	public String BLOOD_VAR3 = "";

	public String BLOOD_VAR4 = "";

	public String BLOOD_VAR5 = "";

	public String BLOOD_VAR6 = "";

	public String BLOOD_VAR7 = "";

	public String BLOOD_VAR8 = "";

	public String BLOOD_VAR9 = "";

	public String BLOOD_VAR10 = "";

	public String BLOOD_VAR11 = "";

	public String BLOOD_VAR12 = "";

	public String BLOOD_VAR13 = "";

	public String BLOOD_VAR14 = "";

	public String BLOOD_VAR15 = "";

	public String BLOOD_VAR16 = "";

	public String BLOOD_VAR17 = "";

	public String BLOOD_VAR18 = "";

	public String BLOOD_VAR19 = "";

	public String BLOOD_VAR20 = "";

	public String BLOOD_VAR21 = "";

	public String BLOOD_VAR22 = "";

	public String BLOOD_VAR23 = "";

	public String BLOOD_VAR24 = "";
}
