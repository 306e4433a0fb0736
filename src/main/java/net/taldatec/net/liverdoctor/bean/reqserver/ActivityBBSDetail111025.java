package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 帖子详情
 */
public class ActivityBBSDetail111025 extends BaseNetRequestBean {

	/**
	 * 帖子ID
	 */
	public String POST_ID;

}
