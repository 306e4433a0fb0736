/*
 * One patient record with photo and medicine lists; ReppDMyPatientDetailBean keeps a list of these
 * in RECORDS.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RepDMyPatientRecordsBean extends BaseBean
{
	public String				RECORD_TIME;										// 首次发病时间
	public String				TIMEFLAG;											// 病历创建时间
	public String				DOCTORTIME;										// 编辑医生时间

	public String				DETAIL;											// 病情描述
	public List<PhotoBean>		IMAGEPATH;
	public String				DOCTOR_DIAGNOSIS;
	public String				REMINDER_TIME;										// 复诊时间
	public List<MedicineBean>	USEDRUG;											// 用药
	public String				PATIENT_DETAIL, EXISTENCE_TYPE;					// 备注
	/**
	 * Both ids are ints and read as 0 when not set.
	 */
	public int					RECORD_ID, PATIENT_ID;
}
