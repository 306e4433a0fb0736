/*
 * Holds the parameters of an add-friend request as public String fields; nothing here fills or
 * checks them, so any field the caller skips stays null.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 加好友
 */

public class AddFriend1102 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 群ID
     */
    public String CID;
    /**
     * 角色　ROLE
     */
    public String ROLE;
    /**
     * 信息　CYLIST
     */
    public String CYLIST;
    /**
     * 类型　TYPE
     */
    public String TYPE;
}
