/*
 * Request linking a PATIENT_ID and a DOCTOR_ID, with ISADD carried as a text flag.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqMAttentionDoctorBean extends BaseNetRequestBean {

    /**
     * DOCTOR_ID : 19
     * ISADD : Y
     * PATIENT_ID : 24
     */

    public String DOCTOR_ID;

    /**
     * This is not a boolean, and nothing here restricts its value.
     */
    public String ISADD;

    public String PATIENT_ID;

}
