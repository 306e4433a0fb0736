/*
 * Paged plan request whose five public String fields, BEGIN, SIGN, SIZE, TOKEN and UID, are
 * declared alphabetically.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 计划
 */
public class Plan1083 extends BaseZFGNetRequestBean {
    public String BEGIN;
    public String SIGN;
    public String SIZE;
    public String TOKEN;
    public String UID;
}
