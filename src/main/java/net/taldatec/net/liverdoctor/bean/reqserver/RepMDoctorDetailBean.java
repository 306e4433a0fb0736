/*
 * Full doctor profile: identity, service states, base prices, follow and fan counts, a balance,
 * one embedded review, and the private-doctor and discount price set also found in RepLoginBean.
 * The three base prices are floats that read 0.0 when absent, while every discount and
 * private-doctor price stays a String beside its ISENABLED flag.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 服务器返回医生详情
 */
public class RepMDoctorDetailBean extends BaseBean
{

	/**
	 * An int here, while RepMDoctorBean carries DOCTOR_ID as a String.
	 */
	public int DOCTOR_ID;

	public String APPOINTMENT_ALL;
	public String HOSPITAL;

	public String DOCTORNAME;

	public String IMAGEPATH;

	public String JOBTITLE;
	/*** 电话问诊状态 */
	public String PHONE_ALL;

	/*** 图文问诊状态 */
	public String PHOTO_ALL;

	/*** 门诊价格 */
	public float OUTPATIENTPRICE;
	/**
	 * PATIENTS is a string count, unlike the float prices around it.
	 */
	public String PATIENTS;
	/*** 科室 */
	public String DEPARTMENT;
	/*** 是否关注 */
	public String ISATTENTION;
	/*** 粉丝数 */
	public String FANS;
	/*** 简介 */
	public String PROFILE;
	/*** 专业 */
	public String PROFESSIONAL;
	/*** 电话问诊价格 */
	public float PHONEPRICE;
	/*** 图文问诊价格 */
	public float PHOTOPRICE;
	/*** 是否成功开启私人医生 */
	public String IS_DOCTOR_LINKED;

	/** 音豆 ,支付宝充值全部 */
	public String GOLD;
	/** 等于几元,支付宝充值是多少钱 */
	public String GOLD_MONEY;
	/*** 评论对象 */
	public RepMDoctorCommentBean SCORES;

	/**
	 * 私人医生是否开启
	 */
	public String PRIVATE_ISENABLE;

	/*** 私人医生图文签约费用 */
	public String PRIVATE_TM_PRICE;
	/*** 私人医生电话签约费用 */
	public String PRIVATE_OM_PRICE;

	/*** 私人医生面对面签约费用 */
	public String PRIVATE_OY_PRICE;

	/*** 图文价格是否启用,0是不启用，1是启用 */
	public String PHOTO_DIS_ISENABLED;
	/*** 图文折扣价格 */
	public String PHOTO_DIS_PRICE;
	/*** 电话价格是否启用，0是不启用，1是启用 */
	public String PHONE_DIS_ISENABLED;
	/*** 电话折扣价格 */
	public String PHONE_DIS_PRICE;
	/*** 门诊价格是否启用,0是不启用，1是启用 */
	public String OUT_DIS_ISENABLED;
	/*** 门诊折扣价格 */
	public String OUT_DIS_PRICE;
	/*** 私人医生图文签约折扣费用 */
	public String PRIVATE_TM_DIS_PRICE;
	/*** 私人医生图文签约折扣费用是否启用,0是不启用，1是启用 */
	public String PRIVATE_TM_DIS_ISENABLED;
	/*** 私人医生电话签约折扣费用 */
	public String PRIVATE_OM_DIS_PRICE;
	/*** 私人医生电话签约折扣费用是否启用,0是不启用，1是启用 */
	public String PRIVATE_OM_DIS_ISENABLED;

	/*** 私人医生面对面签约折扣费用 */
	public String PRIVATE_OY_DIS_PRICE;
	/*** 私人医生面对面签约折扣费用是否启用,0是不启用，1是启用 */
	public String PRIVATE_OY_DIS_ISENABLED;
	/*** 私人医生，包干价格 */
	public String PRIVATE_HY_PRICE;
	/**
	 * Pairs with PRIVATE_HY_DIS_ISENABLED, following the same price and flag pattern as the other
	 * discounts.
	 */
	public String PRIVATE_HY_DIS_PRICE;
	public String PRIVATE_HY_DIS_ISENABLED;
	/*** 控制会诊显示还是隐藏 */
	public String IS_SHOWCONSULT;
}
