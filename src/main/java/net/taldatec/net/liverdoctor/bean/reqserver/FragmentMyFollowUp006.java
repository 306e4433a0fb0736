package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 我的随访列表,查询消息
 *
 */
public class FragmentMyFollowUp006 extends BaseNetRequestBean{

	/*需要的下标*/
	public String INTERVAL_FLAG;
	/*患者id*/
	public int ID;
}
