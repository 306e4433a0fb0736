/*
 * Four lowercase Strings on BaseBJNetRequestBean, with page and pagesize held as text and ftype
 * alongside them.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 我的结答接口
 */

public class MyJieda799 extends BaseBJNetRequestBean {

    public String uid;
    public String page;
    public String pagesize;
    public String ftype;
}
