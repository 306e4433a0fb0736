/*
 * Request for earlier scale records under CID, with DAYS and COLUMN holding numeric values as
 * strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class DianzichengOld1010 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 表度ID　CID
     */
    public String CID;
    /**
     * 上几次表度数据　DAYS
     */
    public String DAYS;
    /**
     * 几列　COLUMN
     */
    public String COLUMN;
    /**
     * TYPE has no comment and no fixed values, and the class passes through whatever string is
     * set.
     */
    public String TYPE;
}
