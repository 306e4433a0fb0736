/*
 * Request holding IS_SCORE, SCORE, RECORD_ID and USER_TYPE as strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqScoreBean extends BaseNetRequestBean {

    /**
     * IS_SCORE : 1
     * SCORE : 5.0
     * RECORD_ID : 1
     * USER_TYPE : 2
     */

    public String IS_SCORE;

    /**
     * SCORE is text, so a value like 5.0 must be parsed before any arithmetic.
     */
    public String SCORE;

    public String RECORD_ID;

    public String USER_TYPE;
}
