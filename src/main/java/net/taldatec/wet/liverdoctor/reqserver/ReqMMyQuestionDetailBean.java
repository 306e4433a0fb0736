/*
 * Holds record id, user id and read flag as public strings for a request built on
 * BaseNetRequestBean.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqMMyQuestionDetailBean extends BaseNetRequestBean {


    /**
     * ISREAD :1是0否
     *
     */

    public String RECORD_ID;
    public String USER_ID;
    public String ISREAD;

}
