/*
 * Request to remove the friend identified by FID; apart from it, only UID, TOKEN and SIGN exist.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class DeleteFriend1120 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 好友UUID　FID
     */
    public String FID;
}
