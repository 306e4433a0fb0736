/*
 * Payment request of seven public String fields, where ORDERCODE, TITLE, REMARK and TYPE sit
 * beside the usual UID, TOKEN and SIGN.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 支付
 */
public class Pay20037 extends BaseZFGNetRequestBean {
    public String UID;
    //口令
    public String TOKEN;
    //待拼接
    public String SIGN;
    public String TYPE;
    public String ORDERCODE;
    public String TITLE;
    public String REMARK;
}
