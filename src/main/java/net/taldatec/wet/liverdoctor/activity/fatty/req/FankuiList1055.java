/*
 * Paged user-feedback listing. BEGIN and SIZE are numbers in String form, and nothing gives them a
 * default when they are left null.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 查询用户反馈
 */

public class FankuiList1055 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * BEGIN
     */
    public String BEGIN;
    /**
     * SIZE
     */
    public String SIZE;
}
