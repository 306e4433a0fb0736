/*
 * Combines one DetailBean in BASE with a RESULT list of Food entries; both nested types only group
 * String fields.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class PlanDetailBean extends BaseBean {

	public DetailBean BASE;
	public List<Food> RESULT;

	/**
	 * This Food is a different type from RecipeDetailBean.Food: it has id, did and imgpath where
	 * that one has path, so the two are not interchangeable.
	 */
	public static class Food extends BaseBean {
		public String id;
		public String did;
		public String fid;
		public String calorie;
		public String days;
		public String weight;
		public String type;
		public String name;
		public String imgpath;
	}

	/**
	 * Shares most fields with PlanBean.Plan but has no counterpart for jd, utime or status.
	 */
	public static class DetailBean extends BaseBean {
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
		public String img;
		public String create_time;
		public String isdelete;
	}
}
