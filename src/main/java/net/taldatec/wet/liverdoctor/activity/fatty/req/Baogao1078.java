/*
 * Plain request holder with UID, TOKEN, SIGN and a CID, all public Strings that the caller assigns
 * directly.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class Baogao1078 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 　发送者ID CID
     */
    public String CID;

}
