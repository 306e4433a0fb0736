/*
 * Adds lowercase uid and qid to BaseBJNetRequestBean, unlike the uppercase fields on the other
 * base classes.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 获得问诊详细
 */

public class GetQuestionDetailsBean extends BaseBJNetRequestBean {

    public String uid;
    public String qid;
}
