/*
 * Holds a RESULT list of Wenti entries, which have the same fields as TiwenDetailBean.TiwenDetail
 * plus readcount, though the two are separate types.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class WentiBean extends BaseBean {
	public List<Wenti> RESULT;

	public static class Wenti extends BaseBean {
		public String times;// pvs mvs
		public String isdelete;
		public String id;
		public String status;
		public String dip;
		public String last_content;
		public String last_time;
		public String uid;
		public String title;
		public String did;
		public String type;
		public String first_time;
		public String create_time;
		public String ip;
		public String answer_time;
		public String readcount;//是否查看
	}
}
