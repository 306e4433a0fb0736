/*
 * Holds a RESULT list of WeightList entries made only of String fields.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class WeightListBean extends BaseBean {

	public List<WeightList> RESULT;
	/**
	 * Declared without static, so each WeightList needs an enclosing WeightListBean instance to be
	 * constructed.
	 */
	public class WeightList extends BaseBean{
		public String bmi;
		public String create_time;
		public String isdelete;
		public String water;
		public String fatchange;
		public String muscle;
		public String weightchange;
		public String times;
		public String fat;
		public String weight;
		public String id;
		public String day;
		public String uid;
	}
}
