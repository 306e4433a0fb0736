package net.taldatec.wet.liverdoctor.activity.plan.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * Three string fields, id, yyname and addtime, with no logic.
 */
public class ReportItemBean extends BaseBean{
	public String id;
	public String yyname;
	public String addtime;
}
