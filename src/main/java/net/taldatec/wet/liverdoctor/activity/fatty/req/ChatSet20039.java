/*
 * Sends per-chat settings for the partner in CHATID. DISTURB and ISTOP are Strings rather than
 * booleans, so their encoding is left to the caller.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class ChatSet20039 extends BaseZFGNetRequestBean {
     public String UID;
     public String TOKEN;
     public String SIGN;
    /**
     * 好友ID　CHATID
     */
    public String CHATID;
    /**
     * 昵称　CHATNAME
     */
    public String CHATNAME;
    /**
     * 免打扰　DISTURB
     */
    public String DISTURB;
    /**
     * 置顶　ISTOP
     */
    public String ISTOP;
}
