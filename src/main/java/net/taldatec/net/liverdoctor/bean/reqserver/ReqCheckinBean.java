/*
 * Request holding TYPE and USER_ID as strings, extending BaseNetRequestBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqCheckinBean extends BaseNetRequestBean {
    public String TYPE;
    public String USER_ID;
}
