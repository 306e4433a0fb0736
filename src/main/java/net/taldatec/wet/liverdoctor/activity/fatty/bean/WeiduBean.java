/*
 * Holds a RESULT list of WeiduList points; value is a float that defaults to 0, while sj, day_num
 * and day stay Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class WeiduBean extends BaseBean {

	public List<WeiduList> RESULT;

	public static class WeiduList extends BaseBean {
		public String sj;
		public float value;
		public String day_num;
		public String day;
	}
}
