package net.taldatec.wet.liverdoctor.activity.plan.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * Five string fields, imgpath among them, extending BaseBean with no behavior.
 */
public class ReportListBean extends BaseBean{
	public String id;
	public String uid;
	public String serve_id;
	public String addtime;
	public String imgpath;
}
