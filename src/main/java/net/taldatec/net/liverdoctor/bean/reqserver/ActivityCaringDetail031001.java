package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 医生关怀、平台关怀
 *
 */
public class ActivityCaringDetail031001 extends BaseNetRequestBean{
	/*关怀记录id*/
	public String ID;
	/*所属用户(D 医生 P 患者)*/
	public String CARE_TYPE=null;
}
