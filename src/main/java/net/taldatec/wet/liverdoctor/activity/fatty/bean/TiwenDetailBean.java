/*
 * Pairs one TiwenDetail in BASE with a RESULT list of TiwenList entries; both types hold only
 * String fields.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class TiwenDetailBean extends BaseBean {
	
	public TiwenDetail BASE;
	public List<TiwenList> RESULT;

	/**
	 * Each entry keeps image, content, voice and voice_len as separate Strings, so any combination
	 * of them may be set on one entry.
	 */
	public static class TiwenList extends BaseBean{
		public String id;
		public String image;
		public String content;
		public String uid;
		public String times;
		public String ip;
		public String isdelete;
		public String pid;
		public String create_time;
		public String role;
		public String isread;
		public String voice;
		public String voice_len;
	}
	
	/**
	 * first_time, last_time and answer_time are kept as Strings with no parsing here, so ordering
	 * by them needs conversion by the caller.
	 */
	public static class TiwenDetail extends BaseBean{
		public String id;
		public String title;
		public String uid;
		public String times;
		public String dip;
		public String first_time;
		public String last_time;
		public String status;
		public String type;
		public String did;
		public String isdelete;
		public String create_time;
		public String ip;
		public String last_content;
		public String answer_time;
	}
}
