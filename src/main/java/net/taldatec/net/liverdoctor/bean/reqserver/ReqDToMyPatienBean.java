/*
 * Request with DOCTOR_ID, PATIENT_ID and PATIENT_TYPE strings, while ReqDToMyPatientBean carries
 * DOCTOR_ID alone.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDToMyPatienBean extends BaseNetRequestBean {

    public String DOCTOR_ID;
    public String PATIENT_ID;
    public String PATIENT_TYPE;

}
