/*
 * Holds the fields of a send-message request as public strings, plus an IMAGES list of strings, on
 * top of BaseNetRequestBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqSendMsgBean extends BaseNetRequestBean {
	public String USER_ID;
	public String TAIK_ID;
	public String TYPE;
	public String CONTENT;
	public String SEND_ID;
	public String RECORD_ID;
	public List<String> IMAGES;
}
