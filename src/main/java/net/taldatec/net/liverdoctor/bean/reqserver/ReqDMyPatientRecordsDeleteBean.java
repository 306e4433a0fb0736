/*
 * Request holding DOCTOR_ID, ID and RECORD_ID, all three as strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDMyPatientRecordsDeleteBean extends BaseNetRequestBean {

    public String DOCTOR_ID;

    public String ID;

    public String RECORD_ID;

}
