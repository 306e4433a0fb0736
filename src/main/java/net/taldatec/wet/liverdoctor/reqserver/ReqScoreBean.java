/*
 * Carries the fields of a scoring request as strings on BaseNetRequestBean, so values such as
 * SCORE 5 or IS_SCORE 1 are stored as text, not as ints.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 功能描述：评分
 */
public class ReqScoreBean extends BaseNetRequestBean {

    /**
     * USER_TYPE : 1
     * IS_SCORE : 1
     * SCORE : 5
     */

    public String USER_TYPE;
    public String RECORD_ID;
    public String IS_SCORE;
    public String SCORE;

}
