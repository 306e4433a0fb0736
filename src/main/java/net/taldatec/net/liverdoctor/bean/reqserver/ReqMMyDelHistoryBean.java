/*
 * Request holding ID, USER_TYPE, TYPE and USER_ID, all as strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqMMyDelHistoryBean extends BaseNetRequestBean {

    /**
     * ID : 7
     * USER_TYPE : 3
     * TYPE : 3
     */

    public String ID;

    public String USER_TYPE;

    public String TYPE;
    /**
     * USER_ID is not in the sample above and stays null unless set.
     */
    public String USER_ID;

}
