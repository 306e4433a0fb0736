/*
 * Request carrying only a PATIENT_ID string, which is null until the caller assigns it.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqMMyAttentionDoctorBean extends BaseNetRequestBean{


    /**
     * PATIENT_ID : 10
     */

    public String PATIENT_ID;

}
