/*
 * Request naming a PATIENT_ID and a DOCTOR_ID as strings, unlike the beans that type DOCTOR_ID as
 * an int.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqMDoctorDetailBean extends BaseNetRequestBean{

    /**
     * PATIENT_ID : 11
     * DOCTOR_ID : 10
     */

    public  String PATIENT_ID;

    public  String DOCTOR_ID;

}
