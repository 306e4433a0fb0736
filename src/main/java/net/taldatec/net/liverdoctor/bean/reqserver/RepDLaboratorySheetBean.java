package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class RepDLaboratorySheetBean extends BaseNetRequestBean {

	/**
	 * HCV 丙肝阳性
	 * 		H 丙肝高病毒载量（>2000）;
	 * 		L 丙肝低病毒载量（<2000）;
	 * HBV 乙肝阳性
	 * 		H 乙肝高病毒载量（>100000）;
	 * 		L 乙肝低病毒载量（<100000）;
	 */
	public String LIVER_VAR1=""; //丙肝
	/**
	 * All LIVER_VAR fields start as "", so a value never set goes out as an empty string, not
	 * null.
	 */
	public String LIVER_VAR2="";//丙肝病毒数量
	
	/**
	 *  HTM 已完成丙肝治疗
	 */
	public String LIVER_VAR3="";
	
	/**
	 * These fields keep the "" default like the rest of the group.
	 */
	public String LIVER_VAR4="";
	public String LIVER_VAR5="";
	public String LIVER_VAR6="";
	public String LIVER_VAR7="";
	public String LIVER_VAR8="";
	public String LIVER_VAR9="";
	public String LIVER_VAR10="";
	public String LIVER_VAR11="";
	public String LIVER_VAR12="";
	
	/**
	 * Same "" default as the fields above.
	 */
	public String LIVER_VAR13="";
	
	public String LIVER_VAR14="";
	
	public String LIVER_VAR15="";
	
	public String LIVER_VAR16="";
	public String LIVER_VAR17="";
	public String LIVER_VAR18="";
	public String LIVER_VAR19="";
	public String LIVER_VAR20="";
	public String LIVER_VAR21="";
	public String LIVER_VAR22="";
	public String LIVER_VAR23="";
	public String LIVER_VAR24="";
	
	/**
	 *  门诊 0 、急诊 1、住院 2
	 */
	public String RECORDID;
	/**
	 * 类型(D 医生 P 患者)
	 */
	public String USERTYPE;
	
}
