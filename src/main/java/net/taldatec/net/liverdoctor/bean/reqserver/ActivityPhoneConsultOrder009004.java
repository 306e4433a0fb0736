package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * Every field except the two ids is a String, so age and the flags are sent as text.
 */
public class ActivityPhoneConsultOrder009004 extends BaseNetRequestBean {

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

}
