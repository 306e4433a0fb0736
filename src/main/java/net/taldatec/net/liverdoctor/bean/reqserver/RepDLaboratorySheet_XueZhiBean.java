/*
 * Carries nine BLOODFAT_VAR strings for one record alongside its USERTYPE and RECORDID keys.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

// 血脂
public class RepDLaboratorySheet_XueZhiBean extends BaseNetRequestBean
{

	public String USERTYPE;
	public String RECORDID;
	/**
	 * Each of the nine starts as an empty string, while the two key fields start as null.
	 */
	public String BLOODFAT_VAR1 = "";

	public String BLOODFAT_VAR2 = "";

	public String BLOODFAT_VAR3 = "";

	public String BLOODFAT_VAR4 = "";

	public String BLOODFAT_VAR5 = "";

	public String BLOODFAT_VAR6 = "";

	public String BLOODFAT_VAR7 = "";

	public String BLOODFAT_VAR8 = "";

	public String BLOODFAT_VAR9 = "";

}
