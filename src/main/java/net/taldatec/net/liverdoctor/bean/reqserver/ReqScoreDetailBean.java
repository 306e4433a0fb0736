/*
 * Request naming a PATIENT_ID, RECORD_ID and USER_ID, each a String that is null until assigned.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqScoreDetailBean extends BaseNetRequestBean {

    /**
     * PATIENT_ID : 11
     * RECORD_ID : 1
     * USER_ID : 22
     */


    public String PATIENT_ID;

    public String RECORD_ID;

    public String USER_ID;

}
