/*
 * Holds nine test value strings for one record, next to the USERTYPE and RECORDID keys that
 * identify it.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class RepDLaboratorySheet_NingXueBean extends BaseNetRequestBean
{

	public String USERTYPE;
	public String RECORDID;

	/**
	 * All nine values start as empty strings, so an unfilled one reads as empty rather than null.
	 */
	public String PT = "";
	public String PTINR = "";
	public String PTRATIO = "";
	public String PTSEC = "";
	public String APTTSEC = "";
	public String APTTRATIO = "";
	public String FIB = "";
	public String TT = "";
	public String TTRATIO = "";
}
