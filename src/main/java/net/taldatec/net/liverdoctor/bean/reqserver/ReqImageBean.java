package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * The example shows ISDO taking the value Y.
 */
public class ReqImageBean extends BaseNetRequestBean {

    /**
     * IMAGE : sss
     * ISDO : Y
     * NAME : sss
     */
    public String IMAGE;

    public String ISDO;

    public String NAME;

}
