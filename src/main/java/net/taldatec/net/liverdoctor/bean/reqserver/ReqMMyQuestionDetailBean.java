package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

//ISREAD	否	0未读  1已读

public class ReqMMyQuestionDetailBean extends BaseNetRequestBean {

    /**
     * USER_ID : 11
     * RECORD_ID : 7
     * ISREAD : 0
     */

    public String USER_ID;

    public String RECORD_ID;

    /**
     * ISREAD is optional; 0 means unread and 1 means read.
     */
    public String ISREAD;

}
