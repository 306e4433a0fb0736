package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * Request fields, all strings; TITLE, TIME and REPEAT are sent as given. ID names the reminder
 * being edited, and is left out for a new one.
 */
public class TixingSet1036 extends BaseZFGNetRequestBean {
    public String ID;
    public String TITLE;
    public String TIME;
    public String REPEAT;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
