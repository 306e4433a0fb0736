/*
 * TOKEN and USERID on BaseNetRequestBean, set directly with no constructor or checks.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 健康计划
 */

public class JiankangJihua140026 extends BaseNetRequestBean {
    public String TOKEN;
    public String USERID;
}
