/*
 * Three public String fields on BaseNetRequestBean, using USERID rather than the UID seen in
 * sibling classes.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 *知识详情
 */

public class GetZhishiSC extends BaseNetRequestBean {
    public String TOKEN;
    public String USERID;
    public String TYPE;
}
