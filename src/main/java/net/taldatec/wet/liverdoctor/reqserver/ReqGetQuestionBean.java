/*
 * USER_ID and RECORD_ID on BaseNetRequestBean, whereas GetQuestionDetailsBean uses lowercase uid
 * and qid on another base.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 获得问诊详细
 */

public class ReqGetQuestionBean extends BaseNetRequestBean {

    public String USER_ID;
    public String RECORD_ID;
}
