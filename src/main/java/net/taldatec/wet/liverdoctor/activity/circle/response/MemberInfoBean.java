/*
 * Groups a user record, a list of circle entries, a list of TopicList entries and two string flags
 * into one plain data object.
 */
package net.taldatec.wet.liverdoctor.activity.circle.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class MemberInfoBean extends BaseBean {

	public List<CircleList> qzlist;
	public List<TopicList> htlist;
	public MemberInfo usermap;
	public String isgz;
	public String isgz2;

	public static class MemberInfo extends BaseBean {
		public String headimg, nickname, xywy_uid;
	}

	/**
	 * This CircleList is a separate nested type from CircleListBean.CircleList and carries only
	 * id, title and img.
	 */
	public static class CircleList extends BaseBean {
		public String id, title, img;
	}
}
