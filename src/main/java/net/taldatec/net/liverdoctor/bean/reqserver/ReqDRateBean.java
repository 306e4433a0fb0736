/*
 * Request with LOGIN_NAME and USER_TYPE strings on top of BaseNetRequestBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDRateBean extends BaseNetRequestBean {
    public String LOGIN_NAME;
    public String USER_TYPE;
}
