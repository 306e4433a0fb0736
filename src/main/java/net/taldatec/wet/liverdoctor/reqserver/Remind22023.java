/*
 * FID, TYPE and ISWARN on BaseNetRequestBean; Remind22024 carries FID and TYPE without ISWARN.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 提醒开关
 */
public class Remind22023 extends BaseNetRequestBean{
    public String FID;
    public String TYPE;
    public String ISWARN;

}
