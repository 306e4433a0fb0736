/*
 * Gathers the fields of an outgoing chat message as public members on BaseNetRequestBean. IMAGES
 * is the one field that holds a list of strings instead of a single String.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 功能描述：发送聊天内容参数
 */
public class ReqSendMsgBean extends BaseNetRequestBean {

    /**
     * TYPE : 2
     * IMAGES : ["aaaa","bbb"]
     */

    public String USER_ID;
    public String CONTENT;
    public String TAIK_ID;
    public String RECORD_ID;
    public String TYPE;
    public String SEND_ID;
    /**
     * Stays null until a caller assigns it, because this class never creates the list.
     */
    public List<String> IMAGES;


}
