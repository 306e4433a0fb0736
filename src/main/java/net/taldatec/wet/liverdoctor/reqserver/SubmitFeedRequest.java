/*
 * Holds a feedback submission's user type, type code, user id and content text as plain strings.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

//提交意见反馈
public class SubmitFeedRequest extends BaseNetRequestBean {

    public String USERTYPE;
    public String TYPECODE;
    public String USERID;
    public String CONTENT;

}
