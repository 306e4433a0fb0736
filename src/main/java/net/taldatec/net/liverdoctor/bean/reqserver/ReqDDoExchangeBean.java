/*
 * Request naming a BANK_ID and a GOLD amount held as text, plus the user's login name and type.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDDoExchangeBean extends BaseNetRequestBean {

    public String BANK_ID;
    public String GOLD;

    public String LOGIN_NAME;
    public String USER_ID;
    public String USER_TYPE;

}
