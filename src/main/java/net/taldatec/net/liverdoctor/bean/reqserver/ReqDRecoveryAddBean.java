/*
 * Request pairing CONTENT text with a DOCTOR_ID, both held as strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

//CONTENT (required) 内容
public class ReqDRecoveryAddBean extends BaseNetRequestBean {
    public String CONTENT;
    public String DOCTOR_ID;
}
