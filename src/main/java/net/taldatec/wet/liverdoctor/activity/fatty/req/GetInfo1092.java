/*
 * Looks up a user by USERID. Its fields match DocInfo1092 exactly; only the class name differs.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 查找用户信息
 */

public class GetInfo1092 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 用户ID　USERID
     */
    public String USERID;
}
