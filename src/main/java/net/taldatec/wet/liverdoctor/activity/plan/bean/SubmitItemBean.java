package net.taldatec.wet.liverdoctor.activity.plan.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * Two string fields, a_id and addtime, with nothing beyond BaseBean.
 */
public class SubmitItemBean extends BaseBean{
	public String a_id;
	public String addtime;
}
