/*
 * Holds three lists of the same Plan type, RESULT, FINISH_RESULT and TUIJIAN, so one Plan class
 * describes every entry whichever list it sits in.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class PlanBean extends BaseBean {

	public List<Plan> RESULT;
	public List<Plan> FINISH_RESULT;
	public List<Plan> TUIJIAN;

	/**
	 * Every value, including numeric-looking ones such as calorie, bee_min and bee_max, is a
	 * String, so callers must parse before doing arithmetic.
	 */
	public static class Plan extends BaseBean {
		public String id;
		public String path;
		public String title;
		public String subject;
		public String type;
		public String calorie;
		public String cycle;
		public String bee_min;
		public String bee_max;
		public String fat;
		public String partake;
		public String finish;
		public String jd;
		public String utime;
		public String status;
		public String isdelete;
		public String img;
		public String create_time;
	}
}
