package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 提交预约信息并修改状态
 *
 */
public class ActivityDateTimeSelector111027 extends BaseNetRequestBean{

	/**预约 ID*/
	public String ID;
	/**预约时间*/
	public String SET_TIME;
	
}
