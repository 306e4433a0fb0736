/*
 * Holds a receive record ID, its date and the list of selectable times, with each time wrapped in
 * a nested bean that has one text field.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.ArrayList;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 接收记录详细信息
 *
 */
public class ActivityDateTimeSelector003003 extends BaseNetRequestBean{
	
	
	/**接收记录ID*/
	public int ID;
	/**接收记录日期*/
	public String SET_TIME;
	/**可预约时间*/
	public ArrayList<TimeBean> CHOOSE_TIME;
	
	public static class TimeBean {
		
		/**可预约时间*/
		public String TIME;
		
	}
}
