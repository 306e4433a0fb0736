/*
 * Request holding LOGIN_NAME and PASSWORD, both as plain strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqLoginBean extends BaseNetRequestBean{
    public String LOGIN_NAME;
    public String PASSWORD;
}
