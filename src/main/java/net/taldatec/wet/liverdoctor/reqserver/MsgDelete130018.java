/*
 * Five public String fields on BaseNetRequestBean, USERTYPE and TYPE among them; all are null
 * until a caller sets them.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 删除及设置已读信息列表
 */
public class MsgDelete130018 extends BaseNetRequestBean {

    public String USERID;
    public String TOKEN;
    public String USERTYPE;
    public String TYPE;
    public String ID;
}
