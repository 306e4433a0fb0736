/*
 * Request carrying a single DOCTOR_ID string on top of BaseNetRequestBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDMyPatientTabBean extends BaseNetRequestBean {

    public String DOCTOR_ID;

}
