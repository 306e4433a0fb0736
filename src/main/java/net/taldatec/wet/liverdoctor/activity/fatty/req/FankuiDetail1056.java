/*
 * Paged lookup by FID. BEGIN and SIZE carry the page start and length as strings, so the caller
 * converts the numbers first.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 查询系统反馈
 */

public class FankuiDetail1056 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * FID
     */
    public String FID;
    /**
     * BEGIN
     */
    public String BEGIN;
    /**
     * SIZE
     */
    public String SIZE;
}
