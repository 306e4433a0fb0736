/*
 * Request describing one record as text fields, a list of PHOTO strings and a USEDRUG list of
 * MedicineBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDAddRecordsBean extends BaseNetRequestBean {
    public String DOCTORTIME;

    public String DOCTOR_DIAGNOSIS;

    public String EXISTENCE_TYPE;

    public String PATIENT_DETAIL;

    public String PATIENT_ID;

    /**
     * Stays null unless the caller assigns a list, even an empty one.
     */
    public List<String> PHOTO;

    public String RECORD_ID;

    public String REMINDER_TIME;

    public String TIMEFLAG;
    public List<MedicineBean> USEDRUG;
}
