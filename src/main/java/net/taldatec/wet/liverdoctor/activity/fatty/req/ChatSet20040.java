/*
 * Carries only the common UID, TOKEN and SIGN trio plus the partner CHATID; nothing else is set or
 * checked.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class ChatSet20040 extends BaseZFGNetRequestBean {
     public String UID;
     public String TOKEN;
     public String SIGN;
    /**
     * 好友ID　CHATID
     */
    public String CHATID;

}
