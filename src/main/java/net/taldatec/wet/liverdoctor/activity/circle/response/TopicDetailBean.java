/*
 * Holds one topic's string fields plus a list of ReplayList records; each record can itself hold a
 * nested list of the same type.
 */
package net.taldatec.wet.liverdoctor.activity.circle.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class TopicDetailBean extends BaseBean {

	public String post_id, title, post_time, userid, imagepath, tags, plnum,
			dznum, summary, nickname, headimg, issc;
	public String isgz;
	public String isgz2;
	public String isdz;
	public String post_time_f;
	public String post_content;
	public String circleid;
	public String circlename;
	public String imagelist;

	/**
	 * fhlist stays null when unset; readers must check before iterating it.
	 */
	public List<ReplayList> fhlist;

	public static class ReplayList extends BaseBean {
		public String replied_id, headimg, create_id, create_name, create_id2,
				create_name2;
		public String post_time_f, summary, summary2, headimg2, sendtime,
				createname2, replies_post_is, replies_id;
		/**
		 * fhlist_two reuses ReplayList, so a reply can contain further replies nested as deep as
		 * the data goes.
		 */
		public List<ReplayList> fhlist_two;
	}
}
