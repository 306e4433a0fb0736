/*
 * Declares the same five fields as GetReport40074 on the same base class, so both are filled the
 * same way.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 获取化验报告列表
 */
public class GetReportList40071 extends BaseNetRequestBean{

    public String UID;
    public String SERVE_ID;
    public String TOKEN;
    public String SIGN;
    public String BEGIN;
}
