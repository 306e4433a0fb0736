/*
 * Join-plan request made of the plan ID plus UID, TOKEN and SIGN, all public Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 加入计划
 */
public class PlanIn1082 extends BaseZFGNetRequestBean {
	public String TOKEN;
	public String UID;
	public String ID;
	public String SIGN;
}
