/*
 * Request assembling a question from text fields, a DOCTOR_ID and PATIENT_ID, and an IMAGE list of
 * strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqMCreateQuestionBean extends BaseNetRequestBean {

    /**
     * IS_GOLD : 20
     * TITLE : 呼呼额
     * SEX : 1
     * NICKNAME : nick
     * DETAIL : 你来了
     * PATIENT_ID : 10
     * AGE : 31
     * DOCTOR_ID : 16
     */

    public String IS_GOLD;

    public String TITLE;

    public String SEX;

    public String NICKNAME;

    public String DETAIL;

    public String PATIENT_ID;

    public String DOCTOR_ID;

    public String AGE;

    /**
     * Stays null unless assigned, and an empty list is a different value from null.
     */
    public List<String> IMAGE;

    public String ISSEND;

    /**
     * PAYTYPE and DOCTOR_NAME are absent from the sample above, and both stay null unless set.
     */
    public String PAYTYPE;
    public String DOCTOR_NAME;
}
