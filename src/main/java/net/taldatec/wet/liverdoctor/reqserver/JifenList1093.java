/*
 * Four lowercase String fields on BaseBJNetRequestBean, with page and pagesize kept as text rather
 * than numbers.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 积分
 */
public class JifenList1093 extends BaseBJNetRequestBean{


    public String uid;
    public String act;
    public String page;
    public String pagesize;
}
