/*
 * Response data holding a public list of nested records whose fields are all strings; neither
 * class adds behaviour beyond what BaseBean provides.
 */
package net.taldatec.wet.liverdoctor.activity.usercenter.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class SaveBean extends BaseBean {
	public List<SaveList> list;

	public static class SaveList extends BaseBean {
		public String create_time;
		public String id;
		public String img;
		public String mid;
		public String cid;
		public String source;
		public String tags;
		public String title;
		public String type;
		public String rn;
	}

}
