/*
 * Adds only an ID String to BaseNetRequestBean, null until a caller sets it.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 提现详情
 */
public class History22006 extends BaseNetRequestBean{

    public String ID;
}
