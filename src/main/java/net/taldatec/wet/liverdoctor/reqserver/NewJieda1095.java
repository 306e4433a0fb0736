/*
 * ftype, page, pagesize and sign on BaseBJNetRequestBean; unlike MyJieda799 it has no uid field.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 新结答
 */
public class NewJieda1095 extends BaseBJNetRequestBean{
    public String ftype;
    public String page;
    public String pagesize;
    public String sign;

}
