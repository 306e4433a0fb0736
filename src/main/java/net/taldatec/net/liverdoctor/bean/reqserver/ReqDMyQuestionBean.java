/*
 * Request carrying a single ID string on top of BaseNetRequestBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDMyQuestionBean extends BaseNetRequestBean {

    public String ID;

}
