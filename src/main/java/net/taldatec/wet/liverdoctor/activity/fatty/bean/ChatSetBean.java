/*
 * Holds four string settings and keeps chatname and chat_name as separate fields.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ChatSetBean extends BaseBean {
    public String istop;
    public String disturb;
    public String chatname;
    public String chat_name;
}
