package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

//IS_ANSWER	否	0 未回复 1已回复  不传则为全部
//PHOTO_TYPE 否 all 代表全部
public class ReqMMyQuestionListBean extends BaseNetRequestBean {

    /**
     * PATIENT_ID : 10
     * IS_ANSWER : 0
     */

    public String PATIENT_ID;

    /**
     * Leave IS_ANSWER unset to get all; 0 means unanswered and 1 means answered.
     */
    public String IS_ANSWER;

    /**
     * PHOTO_TYPE is optional; the value all means everything.
     */
    public String PHOTO_TYPE;

}
