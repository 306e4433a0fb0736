/*
 * Lowercase uid, qid and sign on BaseBJNetRequestBean; GetQuestionDetailsBean has the first two
 * but no sign.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 我要结答详细
 */

public class JiedaDetails1097 extends BaseBJNetRequestBean {

    public String uid;

    public String qid;
    public String sign;
}
