/*
 * Request with a GOLD amount held as text, plus LOGIN_NAME and USER_TYPE.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDMoneyRateBean extends BaseNetRequestBean {

    public String GOLD;

    public String LOGIN_NAME;

    public String USER_TYPE;

}
