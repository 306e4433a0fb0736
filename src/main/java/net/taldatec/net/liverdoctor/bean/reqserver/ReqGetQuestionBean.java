/*
 * Request pairing RECORD_ID with USER_ID, both strings, on top of BaseNetRequestBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqGetQuestionBean extends BaseNetRequestBean {
    public String RECORD_ID;

    /**
     * RECORD_ID : 1
     * USER_ID : 22
     */


    public String USER_ID;

}
