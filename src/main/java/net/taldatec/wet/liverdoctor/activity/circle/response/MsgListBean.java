/*
 * Holds a postlist of MsgList records, each a flat set of string fields describing a message, its
 * post and the people involved.
 */
package net.taldatec.wet.liverdoctor.activity.circle.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class MsgListBean extends BaseBean {
	public List<MsgList> postlist;

	public static class MsgList extends BaseBean {
		/**
		 * The headimg2 and summary2 fields sit beside headimg and summary, so each record holds
		 * two people's head images and two summaries.
		 */
		public String create_id, create_name, headimg, replied_person_id,
				replied_person_name, headimg2, summary2;
		public String type, replies_id, summary, post_id, post_title, images,
				imagelist, tags, post_summary, sendtime, sendtime_f;
	}
}
