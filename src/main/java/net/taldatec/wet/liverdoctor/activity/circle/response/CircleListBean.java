/*
 * Holds two lists: full circle entries and shorter JoinCircle id/title pairs, all public fields
 * with no behaviour.
 */
package net.taldatec.wet.liverdoctor.activity.circle.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class CircleListBean extends BaseBean {
	public List<CircleList> list;
	public List<JoinCircle> addcircle;

	public static class JoinCircle extends BaseBean {
		public String id, title;
	}

	public static class CircleList extends BaseBean {
		public String id, title, qimg, dsc, httotal;
		public String isadd;
		public String mtotal;
		/**
		 * isadvert is an int that stays 0 when no value is set, while the string fields stay null.
		 */
		public int isadvert = 0;
		public String url;
		public String imgurl;
	}
}
