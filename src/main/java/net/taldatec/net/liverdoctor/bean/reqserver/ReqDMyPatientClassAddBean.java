/*
 * Request pairing a DOCTOR_ID with a TYPE_NAME, both held as strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDMyPatientClassAddBean extends BaseNetRequestBean {

    public String DOCTOR_ID;

    public String TYPE_NAME;

}
