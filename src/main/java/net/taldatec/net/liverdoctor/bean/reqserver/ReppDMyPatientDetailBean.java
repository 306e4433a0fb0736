package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppDMyPatientDetailBean extends BaseBean
{
	/*
	 * TOTAL : 总条数 TOTALSIZE : 总条数 data:[{ PATIENT_ID:就诊人id
	 * PATIENT_TYPE：就诊人类型代码 PATIENT_TYPE_NAME:就诊人类型文本 1为慢性乙型病毒性肝炎
	 * ISPATIENT：是否为当前患者 RECORDS：诊断记录 NAME：就诊人昵称 AGE： 年龄 SEX:性别 PHONE:电话
	 * DIAGNOSIS:诊断 ISRECORD：是否已填写诊断记录 USEDRUG:最近用药 } ]
	 */
	public String ALLERGY, MARRIED, FAMHIS, HISTORY, ISPATIENT, ISRECORD, DIAGNOSIS, LAST_RECORD,
	        TYPE, NAME, AGE, SEX, PATIENT_TYPE, PATIENT_TYPE_NAME, PHONE, TOTALSIZE;
	/**
	 * PATIENT_ID is the only int and reads 0 when absent.
	 */
	public int				PATIENT_ID;

	/**
	 * RECORDS and USEDRUG are null, not empty, when absent.
	 */
	public List<RepDMyPatientRecordsBean>	RECORDS;

	public List<MedicineBean>				USEDRUG;
}
