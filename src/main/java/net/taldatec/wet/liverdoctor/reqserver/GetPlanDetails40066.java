/*
 * Extends BaseZFGNetRequestBean and adds four public String fields, ID among them; any field left
 * unset is null.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 获取计划详细
 */

public class GetPlanDetails40066 extends BaseZFGNetRequestBean {
    public String TOKEN;
    public String UID;
    public String SIGN;
    public String ID;
}
