/*
 * Response data holder with a count string plus two lists of nested records: member entries and
 * topic entries. Every field is public and set or read by other code; there is no behaviour here.
 */
package net.taldatec.wet.liverdoctor.activity.circle.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class AttMemberBean extends BaseBean {

	/**
	 * count is a String, not a number, so callers must parse it before any arithmetic.
	 */
	public String count;
	public List<Attmember> gzlist;
	public List<AttTopic> tjlist;

	public static class Attmember extends BaseBean {
		public String headimg;
		public String isgz;
		public String gzuid;
		public String nickname;
	}

	/**
	 * Each topic entry carries only string fields, including counts such as dznum and plnum, and
	 * both imagelist and imagepath.
	 */
	public static class AttTopic extends BaseBean {
		public String circlename;
		public String dznum;
		public String headimg;
		public String imagelist;
		public String imagepath;
		public String isdz;
		public String isgz;
		public String nickname;
		public String plnum;
		public String post_id;
		public String post_summary;
		public String post_time;
		public String post_time_f;
		public String summary;
		public String tags;
		public String title;
		public String userid;
	}
}
