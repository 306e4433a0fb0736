/*
 * Inviter lookup. TYPE, as the text 1 or 2, says whether NUMBER holds an invite code or a QR code
 * value.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 　获取邀请者信息
 */

public class Invitation1121 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 1邀请码2二维码　TYPE
     */
    public String TYPE;
    /**
     * 邀请码　NUMBER
     */
    public String NUMBER;
}
