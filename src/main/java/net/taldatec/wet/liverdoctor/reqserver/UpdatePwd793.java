/*
 * Carries lowercase api, pro and source strings on BaseNetRequestBean.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class UpdatePwd793 extends BaseNetRequestBean {

    public String api;
    public String pro;
    public String source;

}
