/*
 * Request bean with SDATE, EDATE, USERID and TYPE strings plus SIGN, TOKEN and UID, the same
 * fields as Weidu1135.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class WeekChart1133 extends BaseZFGNetRequestBean {
    public String SDATE;
    public String EDATE;
    public String USERID;
    public String TYPE;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
