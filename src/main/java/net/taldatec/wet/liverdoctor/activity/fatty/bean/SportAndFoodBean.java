/*
 * Bundles one NengliangBean in RESULT with two lists, FOODLIST of FoodList entries and MLIST of
 * SportList entries. All three nested types are plain String holders.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class SportAndFoodBean extends BaseBean {
	public NengliangBean RESULT;
	public List<FoodList> FOODLIST;
	public List<SportList> MLIST;

	/**
	 * total, daycount, mdaycount and surplus are stored independently; nothing here computes one
	 * from the others.
	 */
	public static class NengliangBean extends BaseBean{
		public String total;
		public String daycount;
		public String mdaycount;
		public String surplus;//需要再吃的
	}
	public static class FoodList extends BaseBean{
		public String id;
		public String uid;
		public String fid;
		public String name;
		public String energy;
		public String weight;
		public String days;
		public String type;
		public String times;
		public String create_time;
	}
	/**
	 * energy, times and whenlong are Strings, so arithmetic on them needs parsing first.
	 */
	public static class SportList extends BaseBean{
		public String id;
		public String uid;
		public String mid;
		public String name;
		public String energy;
		public String times;
		public String whenlong;
		public String content;
		public String img;
		public String create_time;
	}
}
