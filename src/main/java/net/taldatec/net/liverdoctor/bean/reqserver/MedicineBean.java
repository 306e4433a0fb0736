/*
 * Holds one medicine entry of usage type, name and dose; it extends BaseBean rather than the
 * request base.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class MedicineBean extends BaseBean {


	/**
	 * 用法类型
	 */
	public String USETYPE;
	/**
	 * 产品名称
	 */
	public String NAME;
	/**
	 * 服用量
	 */
	public String NUM;

}
