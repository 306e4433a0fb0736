/*
 * Paged request in which BEGIN and SIZE are strings holding the page start and size, next to UID,
 * TOKEN and SIGN.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class FriendIn1119 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * BEGIN
     */
    public String BEGIN;
    /**
     * SIZE
     */
    public String SIZE;
}
