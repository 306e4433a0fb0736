/*
 * Request gathering a patient's details, with DOCTOR_ID as its only numeric field.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDAddPatientBean extends BaseNetRequestBean {

    public String AGE;
    public String ALLERGY;
    /**
     * Because it is an int, it is sent as 0 unless set; every other field defaults to null.
     */
    public int DOCTOR_ID;
    public String FAMHIS;
    public String HISTORY;
    public String MARRIED;

    public String NAME;
    public String PHONE;
    public String RECORD_ID;
    public String SEX;
    public String TYPE;
    public String TYPE_ID;
}
