package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 取消接收记录
 *
 */
public class ActivityMyPhone003 extends BaseNetRequestBean{
	
	/**接收记录ID*/
	public int ID;
	
}
