/*
 * Request for a group's chat messages by CID. TYPE carries the order flag as the text false or
 * true, and TIMES and ENDTIMES are plain strings too.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class ChartMsg1108 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 群ID CID
     */
    public String CID;
    /**
     * 正序false  倒序true TYPE
     */
    public String TYPE;
    /**
     * TIMES
     */
    public String TIMES;
    /**
     * ENDTIMES
     */
    public String ENDTIMES;
}
