/*
 * Request collecting account, contact and hospital fields for registration, each a String that
 * defaults to null.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDRegistBean extends BaseNetRequestBean {
    public String DEPARTMENT;
    public String DEVICEID;
    public String DOCTORNUMBER;
    public String EMAIL;
    public String HOSPITAL;
    public String IMAGE;
    /**
     * ISNEW is text, not a boolean, so callers must set it as a string value.
     */
    public String ISNEW;
    public String JOBTITLE;
    public String LEVELS;
    public String LOGIN_NAME;
    public String NAME;
    public String PASSWORD;
    public String PERSONDETAI;
    public String REGION_CODE;
    public String SPONSOR;
    public String V_CODE;
}
