/*
 * Request over a time span. START_DATE and END_DATE are plain strings, so their format and their
 * order are up to the caller.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class Clocks20000 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 开始时间 START_DATE
     */
    public String START_DATE;
    /**
     * 结束时间 END_DATE
     */
    public String END_DATE;
}
