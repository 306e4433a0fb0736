/*
 * Plan detail request naming a plan by ID, with DAYS and TYPE, as six public Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 计划详情
 */
public class PlanDetail1081 extends BaseZFGNetRequestBean {
	public String TOKEN;
	public String UID;
	public String DAYS;
	public String TYPE;
	public String ID;
	public String SIGN;
}
