/*
 * Request that acts on group CID. TYPE is free text meant to be one of the two values its comment
 * lists, but no check here enforces that.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class CircleHandler1105 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 群ID　CID
     */
    public String CID;
    /**
     * 类型　TYPE  read/agree
     */
    public String TYPE;
}
