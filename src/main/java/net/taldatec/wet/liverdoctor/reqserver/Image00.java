/*
 * NAME, ISDO and IMAGE on BaseNetRequestBean; ReqImageBean declares the same three fields in
 * another order.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 阿里云地址获取
 */
public class Image00 extends BaseNetRequestBean {

    public String NAME;
    public String ISDO;
    public String IMAGE;
}
