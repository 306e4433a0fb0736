/*
 * Carries UID, TOKEN, SIGN and one ID string; there is no logic, so unset fields stay null.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class Biaodu1015 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 表度ID　ID
     */
    public String ID;
}
