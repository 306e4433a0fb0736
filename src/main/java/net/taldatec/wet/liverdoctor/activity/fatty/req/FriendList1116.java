/*
 * Paged friend listing with a KEYWORD filter. BEGIN and SIZE are strings, and any field left
 * unassigned stays null.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class FriendList1116 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * BEGIN
     */
    public String BEGIN;
    /**
     * KEYWORD
     */
    public String KEYWORD;
    /**
     * SIZE
     */
    public String SIZE;
}
