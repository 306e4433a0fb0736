/*
 * Request holding ASK_TYPE, OUT_TRADE_NO and PAY_STATUS, all three as strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqPayStatusBean extends BaseNetRequestBean {
    public String ASK_TYPE;
    public String OUT_TRADE_NO;
    public String PAY_STATUS;
}
