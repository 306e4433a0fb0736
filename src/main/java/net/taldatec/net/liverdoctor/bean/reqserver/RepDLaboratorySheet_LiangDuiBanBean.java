/*
 * Holds five marker result strings for one record, tied to it by USERTYPE and RECORDID.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/** 两对半 */
public class RepDLaboratorySheet_LiangDuiBanBean extends BaseNetRequestBean
{
	public String USERTYPE;
	public String RECORDID;
	/**
	 * Defaults to an empty string; only the two key fields start as null.
	 */
	public String HBSAG = "";
	public String HBSAB = "";
	public String HBEAG = "";
	public String HBEAB = "";
	public String HBCAB = "";
}
