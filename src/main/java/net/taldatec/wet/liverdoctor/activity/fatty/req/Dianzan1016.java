/*
 * Carries the target ID together with UID, TOKEN and SIGN; the class has no behaviour.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class Dianzan1016 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * ID
     */
    public String ID;
}
