package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 健管家 详细信息
 */
public class ActivityPrivateDoctor111010 extends BaseNetRequestBean {

	/**
	 * 与平台签约医生主键
	 */
	public String ID;

}
