/*
 * Flat holder for the user profile response: names, service states and prices, counts and contact
 * details. Every field but ID and the IMAGEPATH list is a String, prices and counts included, so
 * any arithmetic on them needs parsing first.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 我的信息返回数据
 */
public class RepDUserInfoBean extends BaseNetRequestBean
{

	public String NAME;

	/** 拍照问诊 */
	public String PYOTO;

	public String CARE_NOREADNUM;

	/**
	 * A list of PhotoBean, unlike IMAGE below, which is a single string.
	 */
	public List<PhotoBean> IMAGEPATH;

	public String HOSPITAL;

	/** 电话问诊 */
	public String ANSWER_PHONE;
	public String JOBTITLE;

	/** 拍照状态 */
	public String PYOTO_ALL;

	/** 电话状态 */
	public String PHONE_ALL;

	/** 门诊状态 */
	public String APPOINTMENT_ALL;

	/** 个人宣言 */
	public String PROFESSIONAL;

	public String DEPARTMENT;

	public String APPOINTMENT;

	/** 拍照金额 */
	public String PHOTO_PRICE;

	/** 电话金额 */
	public String PHONE_PRICE;

	/** 门诊金额 */
	public String OUT_PRICE;
	public String PHONE;
	/** 邮箱 */
	public String EMAIL;
	public String HOSPITAL_ID;
	/** 家庭医生 */
	public String DOCTOR_PATIENT_NUM;

	/** 患者数量 */
	public String PATIENTS;
	/** 关注我的 */
	public String ATTENTION;
	public String DOCTORNUMBER;
	/**
	 * 私人医生
	 */
	public String PRIVATE_DOCTOR_NUM;
	/**
	 * 性别
	 */
	public String SEX;
	/**
	 * 头像
	 */
	public String IMAGE;

	/**
	 * 简介
	 */
	public String PROFILE;

	public String DOCTOR_ID;

	public String PHONENUMBER;
	public String GOLD;
	public String MONEY;
	/**
	 * The only int field here; it reads 0 when not set.
	 */
	public int  ID;
	/** 没有就诊次数 */
	public String VISIT_NUM;

	public String REGION_CODE;

	/** 1,是医生端，0，是患者端 */
	public String ISINIT;

	/** 是否启用,//0代表关闭；1代表启用 */
	public String ISPHONE;
}
