/*
 * Holds list filters as text: name, type, age bounds, time bounds and an index flag, plus an
 * integer ID.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 我的随访列表
 *
 */
public class FragmentMyFollowUpMore006 extends BaseNetRequestBean{

	public String NAME;
	/*0:1:2*/
	public String TYPE;
	/*最小年龄*/
	public String MINAGE;
	/*最大年龄*/
	public String MAXAGE;
	/*起始时间最靠前的患者id*/
	public String BEGINTIME;
	/*需要的下标*/
	public String INTERVAL_FLAG;
	/*最新时间最靠后的患者id*/
	public String LASTTIME;
	public int ID;
}
