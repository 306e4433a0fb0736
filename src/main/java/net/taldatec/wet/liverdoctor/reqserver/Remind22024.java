/*
 * FID and TYPE on BaseNetRequestBean, both null until a caller sets them.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 删除提醒
 */
public class Remind22024 extends BaseNetRequestBean{
    public String FID;
    public String TYPE;
}
