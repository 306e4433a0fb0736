/*
 * Describes a share action with user, token, PID, PTYPE and a SOURCE text, all held as strings on
 * BaseNetRequestBean.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class Share140036 extends BaseNetRequestBean {

    /**
     * PID : 0
     * PTYPE : 2
     * SOURCE : 分享来源
     */

    public String TOKEN;
    public String USERID;
    public String PID;
    public String PTYPE;
    public String SOURCE;

}
