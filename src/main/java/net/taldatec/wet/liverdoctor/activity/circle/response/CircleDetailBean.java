/*
 * Holds a list of TopicList entries together with one nested CircleDetail record of string fields;
 * plain data with no logic.
 */
package net.taldatec.wet.liverdoctor.activity.circle.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class CircleDetailBean extends BaseBean {

	public List<TopicList> htlist;
	public CircleDetail qzmap;

	public static class CircleDetail extends BaseBean {
		public String title, httotal, id, mtotal, qimg, dsc;
		public String isadd;
	}
}
