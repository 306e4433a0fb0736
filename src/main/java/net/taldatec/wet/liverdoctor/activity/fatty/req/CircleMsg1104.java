/*
 * Group message request keyed by CID alongside UID, TOKEN and SIGN; every field starts null.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class CircleMsg1104 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 群ID　CID
     */
    public String CID;
}
