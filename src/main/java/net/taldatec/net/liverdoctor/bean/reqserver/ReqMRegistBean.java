/*
 * Request with login, password, contact, REGION_CODE, SPONSOR and V_CODE strings, sharing each
 * name with ReqDRegistBean except NICKNAME.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqMRegistBean extends BaseNetRequestBean {

    public String DEVICEID;

    public String EMAIL;

    public String LOGIN_NAME;

    public String NICKNAME;

    public String PASSWORD;

    public String REGION_CODE;

    public String SPONSOR;

    public String V_CODE;
}
