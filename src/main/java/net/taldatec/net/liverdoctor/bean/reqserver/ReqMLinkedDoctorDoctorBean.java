/*
 * Request naming a BUSS_TYPE together with a PATIENT_ID and a DOCTOR_ID, all three as strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqMLinkedDoctorDoctorBean extends BaseNetRequestBean {

    /**
     * BUSS_TYPE : 1
     * PATIENT_ID : 11
     * DOCTOR_ID : 10
     */

    public String BUSS_TYPE;

    public String PATIENT_ID;

    public String DOCTOR_ID;
}
