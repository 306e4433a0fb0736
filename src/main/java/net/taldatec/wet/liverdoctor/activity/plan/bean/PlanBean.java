package net.taldatec.wet.liverdoctor.activity.plan.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * One plan record: uid, status, ex_week and ex_day are ints, while the other fields, days and
 * cycle among them, are strings.
 */
public class PlanBean extends BaseBean{
	public String id;
	public int uid;
	public String serve_id;
	public String days;
	public String cycle;
	public int status;
	public String img;
	public String name;
	public String execute_end_time;
	public String title;
	public String execute_time;
	public int ex_week;
	public int ex_day;
}
