/*
 * Request with ID and INFO_ID strings plus the ISREAD flag, which stays null if never set.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/*
 ISREAD	(optional) 0未读  1已读
 */
public class ReqDMyQuestionDetailBean extends BaseNetRequestBean {

    public String ID;

    public String INFO_ID;

    public String ISREAD;

}
