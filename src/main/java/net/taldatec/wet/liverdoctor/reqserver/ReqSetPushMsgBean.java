/*
 * Holds the identity, device and message-type settings of a push-message request as plain String
 * fields. Codes such as ROLE 2 or DEVICE_TYPE 2 are stored as text rather than numbers.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqSetPushMsgBean extends BaseNetRequestBean {
    /**
     * ROLE : 2
     * VERSION : 1
     * MESSAGE_TYPE : 1
     * DEVICE_TYPE : 2
     */

    public String ROLE;
    public String TOKEN;
    public String VERSION;
    public String LOGIN_ID;
    public String USER_ID;
    public String CHANNEL_ID;
    public String MESSAGE_TYPE;
    public String DEVICE_TYPE;

}
