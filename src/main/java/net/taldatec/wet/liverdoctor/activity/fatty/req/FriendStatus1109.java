/*
 * Sets a friend status for CYUID in group CID. STATUS is a string meant to be Y or N rather than a
 * boolean, and TYPE is free text.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class FriendStatus1109 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * Y 或 N　STATUS
     */
    public String STATUS;
    /**
     * CID
     */
    public String CID;
    /**
     * CYUID
     */
    public String CYUID;
    /**
     * TYPE
     */
    public String TYPE;
}
