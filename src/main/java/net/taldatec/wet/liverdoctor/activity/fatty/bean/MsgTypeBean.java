/*
 * Holds four String fields, shock, voice, uid and aaronli, each null until set and never parsed
 * here.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class MsgTypeBean extends BaseBean {

    public String shock;
    public String voice;
    public String uid;
    public String aaronli;
}
