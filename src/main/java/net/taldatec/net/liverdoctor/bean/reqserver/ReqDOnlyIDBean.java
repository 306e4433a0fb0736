/*
 * Request whose only field is an int DOCTOR_ID, which is zero when unset.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDOnlyIDBean extends BaseNetRequestBean {

    public int DOCTOR_ID;

}
