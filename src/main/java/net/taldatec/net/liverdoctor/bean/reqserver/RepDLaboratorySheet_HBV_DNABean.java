/*
 * Public-field holder for one record's HBV DNA values, keyed by USERTYPE and RECORDID.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

// 乙肝病毒
public class RepDLaboratorySheet_HBV_DNABean extends BaseNetRequestBean
{

	public String USERTYPE;
	public String RECORDID;
	public String HBVDNA_VAR1 = "";
	public String HBVDNA_VAR2 = "";
}
