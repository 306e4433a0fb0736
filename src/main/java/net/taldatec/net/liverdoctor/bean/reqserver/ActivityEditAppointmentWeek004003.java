/*
 * Describes a weekly appointment plan: a start time, a record ID and a content bean that holds an
 * AM and PM slot pair for each of seven days.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ActivityEditAppointmentWeek004003 extends BaseNetRequestBean {

	/**
	 * 初始时间
	 * */
	public String VALID_TIME;

	/**
	 * 预约记录ID
	 * */
	public int ID;

	/**
	 * 预约内容
	 * */
	public WaittingBean CONTENT;

	/**
	 * Uses seven fixed fields, WEEK1 to WEEK7, rather than a list; any field not set stays null.
	 */
	public static class WaittingBean {

		public AppointmentBean WEEK1;
		public AppointmentBean WEEK2;
		public AppointmentBean WEEK3;
		public AppointmentBean WEEK4;
		public AppointmentBean WEEK5;
		public AppointmentBean WEEK6;
		public AppointmentBean WEEK7;
	}

	public static class AppointmentBean {

		/**
		 * M:预约服务,N:暂停服务
		 * */
		public String AM;
		/**
		 * Afternoon counterpart of AM.
		 */
		public String PM;
	}
}
