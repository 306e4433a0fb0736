/*
 * Request holder for fetching a group's members: the caller sets UID, TOKEN, SIGN and the group
 * CID, and the class sets none of them.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 获取群体成员
 */

public class AllMember1123 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 群ID
     */
    public String CID;
}
