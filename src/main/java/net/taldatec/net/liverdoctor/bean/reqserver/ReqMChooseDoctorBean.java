/*
 * Request holding HOSPITAL, NAME, PATIENT_ID and SEFTID strings, each null until assigned.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqMChooseDoctorBean extends BaseNetRequestBean {
    public String HOSPITAL;
    public String NAME;
    public String PATIENT_ID;
    public String SEFTID;
}
