/*
 * Request bean with TYPE, PID, TIMES and ENDTIMES strings, plus the usual SIGN, TOKEN and UID.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class WentiDetail1072 extends BaseZFGNetRequestBean {
    public String TYPE;
    public String PID;
    public String TIMES;
    public String ENDTIMES;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
