/*
 * Holds two String flags, iszambia and iscollection, stored as text rather than booleans.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ZhishiStatusBean extends BaseBean {
	
	/** 0 未点赞 1 已经点赞 */
	public String iszambia;
	
	/** //0 未收藏 1 已经收藏 */
	public String iscollection;
	
	
}
