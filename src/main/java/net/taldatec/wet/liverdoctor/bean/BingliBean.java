/*
 * Holds three lists for a patient: visit records, base personal info and diagnosis details. Each
 * item is a nested bean, and the image lists use the package's ImageBean.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

/**
 * 获取病历信息或就诊记录
 */
public class BingliBean extends BaseBean {

	public List<BCJL_INFO> BCJL_INFO;
	public List<BASE_INFO> BASE_INFO;
	public List<SZ_INFO> SZ_INFO;

	/**
	 * Non-static, so each instance keeps a reference to its enclosing BingliBean, and Java
	 * serialization writes that bean along with it. SZ_INFO is static and has no such link.
	 */
	public class BCJL_INFO extends BaseBean {
		public String ID;
		public String RECORD_TIME;
		public String COMMENTS;
		public String PATIENT_ID;
		public String RECORD_FJ; // 记录附件 附件类型
		public List<ImageBean> RECORD_ITEM;
	}

	public class BASE_INFO extends BaseBean {
		public String ID;
		public String PATIENT_NAME;
		public String PHONE_NUMBER;
		public String SEX;
		public String BIRTH;
		public String REMARK;
	}

	public static class SZ_INFO extends BaseBean {
		public String ZL;
		public String DEPT; // 科室
		public String MARRIED; // 婚否
		public String BQFJ; // 病情附件
		public List<ImageBean> BQFJ_ITEM;
		public String ZKJC; // 症状检查
		public List<ImageBean> ZKJC_ITEM;
		public String FZJC; // 辅助检查
		public List<ImageBean> FZJC_ITEM;
		public String TAG; // 本次诊断结果
		public String JZHOSPITAL; // 曾就诊医院
		public String SZDATE; // 诊断日期
		public String LAST_UPDATETIME; // 最后更新时间
		public String DISEASE_TYPE; // 疾病类型
		public String HISTORY; // 既往史
		public String FAMHIS; // 家族史
		public String GRHIS; // 个人史
		public String JWHIS;
		public String ZS;
		public String ALLERGY; // 药物过敏
		public String REMARK;
	}
}
