/*
 * Holds an appointment ID as text, a measurement date and the selectable times, each wrapped in
 * its own nested TimeBean, a separate class from the one in 003003.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 接收记录详细信息
 *
 */
public class ActivityDateTimeSelector111019 extends BaseNetRequestBean{
	
	
	/**预约ID*/
	public String ID;
	/**预约测量日期*/
	public String SET_TIME;
	/**可预约测量时间*/
	public ArrayList<TimeBean> CHOOSE_TIME;
	
	public static class TimeBean {
		
		/**可预约测量时间*/
		public String TIME;
		
	}
}
