/*
 * Three public String fields, UID plus TOKEN and SIGN, set directly since there are no methods.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 物流信息查询
 */
public class Logistics20046 extends BaseZFGNetRequestBean {
	public String UID;
	//口令
	public String TOKEN;
	//用于拼接
	public String SIGN;
}
