/*
 * Carries STEPNIMBER, STUDY, GTT and CALORIE values together with HID, token and user id. Numbers
 * such as STEPNIMBER 65 stay strings, and this class does no numeric checks.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class SubmitJihua140028 extends BaseNetRequestBean {

    /**
     * STEPNIMBER : 65
     * STUDY : 35
     * GTT : 185
     * CALORIE : 50
     */

    public String HID;
    public String TOKEN;
    public String STEPNIMBER;
    public String STUDY;
    public String USERID;
    public String GTT;
    public String CALORIE;

}
