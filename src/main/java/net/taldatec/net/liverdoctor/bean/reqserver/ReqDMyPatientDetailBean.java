/*
 * Request with an int DOCTOR_ID, which defaults to 0, plus string ID and PATIENT_ID fields.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDMyPatientDetailBean extends BaseNetRequestBean {

    public int DOCTOR_ID;

    public String ID;

    public String PATIENT_ID;

}
