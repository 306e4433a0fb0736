/*
 * Holds a doctor's service settings: prices, platform discount prices and T/F enable flags for
 * phone, photo, OUT and four private packages, plus the private-service and consult-list switches.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 获取我的电话信息、我的照片、我的应约时间
 */
public class ActivitySetting010 extends BaseNetRequestBean {

	/**
	 * 医生 ID
	 */
	public int DOCTOR_ID;

	/**
	 * 电话平台分成价格
	 */
	public String PHONE_PRICE = "-1";

	/**
	 * 图文咨询平台分成价格
	 */
	public String PHOTO_PRICE = "-1";
	
	
	/**
	 * Defaults to "-1" like PHONE_PRICE and PHOTO_PRICE, while every discount price field starts
	 * null.
	 */
	public String OUT_PRICE = "-1";

	public String OUT_DIS_PRICE;

	/**
	 * 是否开启(T:开启,F:不开启)
	 */
	public String OUT_DIS_ISENABLED;
	
	/**
	 * 电话平台分成是否开启(T:开启,F:不开启)
	 */
	public String PHONE_DIS_ISENABLED;

	public String PHONE_DIS_PRICE;

	/**
	 * 图文咨询平台分成是否开启(T:开启,F:不开启)
	 */
	public String PHOTO_DIS_ISENABLED;

	public String PHOTO_DIS_PRICE;

	/**
	 * HY, OM, OY and TM each get an enable flag, a discount price and a price field.
	 */
	public String PRIVATE_HY_DIS_ISENABLED;

	public String PRIVATE_HY_DIS_PRICE;

	public String PRIVATE_HY_PRICE;

	public String PRIVATE_OM_DIS_ISENABLED;

	public String PRIVATE_OM_DIS_PRICE;

	public String PRIVATE_OM_PRICE;

	public String PRIVATE_OY_DIS_ISENABLED;

	public String PRIVATE_OY_DIS_PRICE;

	public String PRIVATE_OY_PRICE;

	public String PRIVATE_TM_DIS_ISENABLED;

	public String PRIVATE_TM_DIS_PRICE;

	public String PRIVATE_TM_PRICE;

	/**
	 * 私人医生是否支持(T:支持,F:不支持)
	 */
	public String PRIVATE_ISENABLE;

	/**
	 * 是否显示咨询列表(T:显示,F:不显示)
	 */
	public String IS_SHOWCONSULT;

}
