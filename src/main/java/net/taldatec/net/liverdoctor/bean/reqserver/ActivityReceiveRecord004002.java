package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 接收记录计划主页批量提交
 *
 */
public class ActivityReceiveRecord004002 extends BaseNetRequestBean{

	/**
	 * 接收记录ID
	 * */
	public int ID;
	

}
