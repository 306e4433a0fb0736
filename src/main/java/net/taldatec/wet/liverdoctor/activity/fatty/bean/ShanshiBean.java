/*
 * Pairs a RESULT list of ShanshiList entries with one ShanshiKll in TONGJI; both hold only String
 * fields.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ShanshiBean extends BaseBean {
	public List<ShanshiList> RESULT;
	public ShanshiKll TONGJI;

	/**
	 * breakfast, lunch, dinner, meal and total are separate Strings; nothing here ties total to
	 * the other four, so any sum is the caller's job.
	 */
	public static class ShanshiKll extends BaseBean{
		public String breakfast;
		public String lunch;
		public String dinner;
		public String meal;
		public String total;
	}
	
	public static class ShanshiList extends BaseBean{
		public String id;
		public String uid;
		public String fid;
		public String name;
		public String weight;
		public String energy;
		public String type;
		public String summary;
		public String img;
		public String days;
		public String hours;
		public String create_time;
		public String times;
	}
}
