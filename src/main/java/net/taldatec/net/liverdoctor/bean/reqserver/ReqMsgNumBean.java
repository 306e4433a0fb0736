/*
 * Request holding USER_ID and USERTYPE, the latter written without an underscore.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqMsgNumBean extends BaseNetRequestBean {

    public String USERTYPE;
    public String USER_ID;
}
