package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * Same fields as 009004 with TIME_TYPE added.
 */
public class ActivityPhoneConsultOrder009007 extends BaseNetRequestBean {

	// 与平台签约医生主键
	public int DOCTOR_ID;
	// 医生姓名
	public String DOCTOR_NAME;
	
	// 用户ID
	public int PATIENT_ID;

	// 联系方式
	public String PHONE;
	// 年龄
	public String AGE;

	// 性别
	public String SEX;

	// 昵称
	public String NICKNAME;

	// 订单类型
	public String PAYTYPE;
	// 是否发短信
	public String ISSEND;
	// 时间类型
	public String TIME;
	// 是否使用金币
	public String IS_GOLD;
	/**
	 * Sent next to TIME, so both time fields go out in this request.
	 */
	public String TIME_TYPE;
}
