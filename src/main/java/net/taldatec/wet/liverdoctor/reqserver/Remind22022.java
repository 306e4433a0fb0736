/*
 * Ten public String fields on BaseNetRequestBean and no methods, so callers fill each field
 * directly.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 增加提醒
 */
public class Remind22022 extends BaseNetRequestBean {
    public String UID;
    public String CONTENT;
    public String TYPE;
    public String DATE;
    public String MED_UNIT;
    public String TIME;
    /**
     * MED_NUM is text, so any quantity must be turned into a string before assignment.
     */
    public String MED_NUM;
    public String MED_NAME;
    public String ZQ;
    public String MED_IMG;
}
