package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 提交预约信息并修改状态
 *
 */
public class ActivityDateTimeSelector003004 extends BaseNetRequestBean{

	/**接收记录ID*/
	public int ID;
	/**预约时间*/
	public String SET_TIME;
	
}
