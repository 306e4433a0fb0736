/*
 * Friend existence check keyed by FID; the class only holds the four parameter strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 　查看好友是否存在
 */

public class IsFriend1122 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 好友UUID　FID
     */
    public String FID;
}
