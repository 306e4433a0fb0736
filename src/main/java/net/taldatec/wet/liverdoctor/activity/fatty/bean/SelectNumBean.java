/*
 * Gathers several messages and a set of counts in one object: MSG_MSG holds a TongzhiBean, four
 * fields share WendaBean, and TONGJI holds the totals. Only TONGJI has numeric fields.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class SelectNumBean extends BaseBean {

	public TongzhiBean MSG_MSG;
	/**
	 * MF_MSG, YS_MSG, YDS_MSG and YYS_MSG all use WendaBean, so a change to that type affects all
	 * four.
	 */
	public WendaBean MF_MSG;
	public WendaBean YS_MSG;
	public WendaBean YDS_MSG;
	public WendaBean YYS_MSG;
	public TongjiBean TONGJI;

	//消息
	public static class TongzhiBean extends BaseBean {
		public String path;
		public String zambia;
		public String isdelete;
		public String subject;
		public String browse;
		public String lesspath;
		public String type;
		public String istop;
		public String ispush;
		public String source;
		public String id;
		public String uid;
		public String create_time;
		public String status;
		public String title;
		public String isread;
	}
	//问答
	public static class WendaBean extends BaseBean{
			public String content;
			public String create_time;
			public String isdelete;
			public String id;
			public String image;
			public String times;
			public String pid;
			public String ip;
			public String role;
			public String isread;
			public String uid;
		}

	/**
	 * Totals are ints, so any total never assigned reads as 0 rather than null.
	 */
	public static class TongjiBean extends BaseBean {
		public int msg_total;// 消息总数
		public int mf_total;// 脂肪总数
		public int ys_total;// 营养师回复
		public int yds_total;// 营养转诊
		public int yys_total;// 医院预约
	}
}
