/*
 * Six lowercase String fields on BaseBJNetRequestBean; grade is text, so any number for it is set
 * as a string.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 评价服务请求bean
 */

public class PingJiaReqserver extends BaseBJNetRequestBean {

    public String grade;
    public String did;
    public String uid;
    public String qid;
    public String gcons;
    public String rid;


}
