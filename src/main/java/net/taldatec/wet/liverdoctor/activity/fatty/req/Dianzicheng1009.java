/*
 * Request for one day's scale data: CID plus FINDDATE, a string the caller must build in the
 * eight-digit form its comment gives.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class Dianzicheng1009 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 表度ID　CID
     */
    public String CID;
    /**
     * 当前数据, (YYYYMMDD格式)  FINDDATE
     */
    public String FINDDATE;
}
