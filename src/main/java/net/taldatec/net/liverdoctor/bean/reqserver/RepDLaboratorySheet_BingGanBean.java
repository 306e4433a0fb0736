package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class RepDLaboratorySheet_BingGanBean extends BaseNetRequestBean {

	/**
	 * HCV 丙肝阳性
	 * 		H 丙肝高病毒载量（>2000）;
	 * 		L 丙肝低病毒载量（<2000）;
	 * HBV 乙肝阳性
	 * 		H 乙肝高病毒载量（>100000）;
	 * 		L 乙肝低病毒载量（<100000）;
	 */
	public String HCV_VAR1=""; //丙肝
	/**
	 * Starts as "", like HCV_VAR1.
	 */
	public String HCV_VAR2="";//丙肝病毒数量
	
	
	/**
	 * 门诊 0 、急诊 1、住院 2
	 */
	public String RECORDID;
	/**
	 * 类型(D 医生 P 患者)
	 */
	public String USERTYPE;
	
}
