/*
 * Request that carries a food PID with UID, TOKEN and SIGN; every field starts null.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class HasFood1085 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 饮食ID PID
     */
    public String PID;
}
