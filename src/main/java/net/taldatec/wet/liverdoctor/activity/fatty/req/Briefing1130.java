/*
 * Request holder that names a target user by USERID, alongside the caller's own UID, TOKEN and
 * SIGN.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class Briefing1130 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 用户ID　USERID
     */
    public String USERID;
}
