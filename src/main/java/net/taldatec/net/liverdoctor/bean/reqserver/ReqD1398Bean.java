/*
 * Request carrying CODE and DEVICEID as text on top of BaseNetRequestBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqD1398Bean extends BaseNetRequestBean {

    public String CODE;
    public String DEVICEID;
}
