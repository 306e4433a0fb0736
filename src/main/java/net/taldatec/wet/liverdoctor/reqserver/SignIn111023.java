/*
 * Carries the token and user id of a sign-in request as strings.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class SignIn111023 extends BaseNetRequestBean {

    public String TOKEN;
    public String USER_ID;

}
