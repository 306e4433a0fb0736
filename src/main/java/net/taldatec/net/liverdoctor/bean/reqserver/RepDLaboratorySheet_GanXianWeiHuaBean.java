package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * The FIBRE_VAR fields start as "", while RECORDID and USERTYPE have no default and stay null.
 */
public class RepDLaboratorySheet_GanXianWeiHuaBean extends BaseNetRequestBean {

	/**
	 * 肝纤维化评分(FIB-4)   FIB_4   无肝硬化 ＜1.45 F ；可能存在肝硬化  G    ≥3.25 F1
	 */
	public String FIBRE_VAR1="";
	
	/**
	 * APRI  APR_INDEX  肝脏健康 ＜0.5 G ；可能存在肝硬化 ≥2.15 H:
	 */
	public String FIBRE_VAR2="";
	
	/**
	 *  FIB_1同时满足FIB_4和APR_INDEX最严格的条件
	 */
	public String FIBRE_VAR3="";
	
	/**
	 * 肝硬化综合分值（LCIS） LCIS_SCORE   
	 */
	public String FIBRE_VAR4="";
	
	/**
	 * 门诊 0 、急诊 1、住院 2
	 */
	public String RECORDID;
	/**
	 * 类型(D 医生 P 患者)
	 */
	public String USERTYPE;
	
}
