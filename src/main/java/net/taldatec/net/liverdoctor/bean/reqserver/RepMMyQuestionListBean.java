package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 提问列表 服务器返回
 */
public class RepMMyQuestionListBean extends BaseBean
{
	/**
	 * All fields are Strings, including the counts and the status codes.
	 */
	public String TITLE;

	public String CONTENT;

	public String LASTTIME;

	public String STATUS_PAY;

	/**
	 * NAME: 门诊问诊名 ID: 订单号 CREATE_TIME: 下单时间 STATUS_PAY: 支付状态
	 * ORDERNUMBER:医生后台转化的id JOBTITLE: 职称 PATIENTIMAGE: 病人头像 DOCTORIMAGE:
	 * 1,/upload/images/antionLogo.png;//病人头像 DOCTOR_ID: 医生ID DOCTOR_NAME:
	 * 医生名增 HOSPITAL_NAME:医院 STATUS: 相信可以去掉
	 * NOTREADCOUNT:"NOTREADCOUNT":"0",问题未读条数 SCORE:"SCORE":"60" 评分
	 */
	public String NOTREADCOUNT;

	public String SCORE;

	public String HOSPITAL_NAME;

	public String JOBTITLE;

	public String PATIENTIMAGE;

	public String DOCTORIMAGE;

	public String DOCTOR_NAME;

	public String DOCTOR_ID;

	public String ORDERNUMBER;

	public String NAME;
	/** 0是未支付，1是进行中  2已完成，3退款中，4已退款，5评价 */
	public String STATUS;

	public String ID;

}
