/*
 * USERID and WID as public Strings on BaseNetRequestBean, each null until a caller sets it.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 互动点赞
 */

public class Huodong14106 extends BaseNetRequestBean {

    public String USERID;
    public String WID;

}
