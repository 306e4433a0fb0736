/*
 * Holds the account fields of a server response: identity, counts, service states, and base,
 * discount and private-doctor prices. Prices are strings, and each discount price pairs with an
 * ISENABLED string flag; the ids are ints.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 服务器返回实体
 */
public class RepLoginBean extends BaseBean
{

	/** 家庭医生 */
	public String DOCTOR_PATIENT_NUM;
	/** 未读消息数量 */
	public String CARE_NOREADNUM;
	/** 登录的姓名 */
	public String LOGINNAME;
	/** 医生头像 */
	public List<PhotoBean> IMAGEPATH;
	/** 病例数 */
	public String PATIENTS;
	public String PHONE;
	public String PHONE_ALL;
	public String APPOINTMENT;
	public String APPOINTMENT_ALL;
	/** 简介 */
	public String PROFILE;
	/** 关注我的 */
	public String ATTENTION;
	/** 门诊问题 */
	public String RECORDS;
	/** 私人医生 */
	public String PRIVATE_DOCTOR_NUM;
	/** 医生名 */
	public String DOCTORNAME;
	public String JOBTITLE;
	/** 拍照数量 */
	public String PYOTO;
	public String PYOTO_ALL;

	/** 拍照价格 */
	public String PHOTO_PRICE = "-1";
	public String  MONEY;
	/** 电话 价格 */
	public String PHONE_PRICE = "-1";
	/** 门诊价格 */
	public String OUT_PRICE = "-1";
	/** 用户id */
	public int PATIENT_ID;
	/** 医生id */
	public int DOCTORID;
	/** 用户类型 */
	public String ROLE;
	public String STATUS;
	public String VISIT_NUM;
	/** 豆 */
	public String GOLD;
	/**
	 * GOLD and GOLD_MONEY are strings here, while RepDMyExchangeRecordBean keeps them as longs.
	 */
	public String GOLD_MONEY;
	
	public String ISINIT;
	/** 用户名 */
	public String NICKNAME;
	public String  TOTALSIZE;

	/** 文档id */
	public int ID = -1024;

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
	 * Pairs with PRIVATE_HY_DIS_ISENABLED below, like the other discount price and flag pairs.
	 */
	public String PRIVATE_HY_DIS_PRICE;
	public String PRIVATE_HY_DIS_ISENABLED;
	/*** 控制会诊显示还是隐藏 */
	public String IS_SHOWCONSULT;
}
