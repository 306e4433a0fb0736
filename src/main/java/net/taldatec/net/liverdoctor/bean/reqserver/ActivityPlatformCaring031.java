package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 平台关怀、个人关怀列表
 *
 */
public class ActivityPlatformCaring031 extends BaseNetRequestBean {

	/**
	 * 
	 * 关怀类型(P 平台关怀 C我的关怀)
	 * */
	public String TYPE;

}
