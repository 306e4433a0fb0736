/*
 * USERID and ROLE as public Strings on BaseNetRequestBean, both null until a caller sets them.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 互动详情
 */
public class Huodong14105 extends BaseNetRequestBean{
    public String USERID;
    public String ROLE;

}
