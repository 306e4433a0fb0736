/*
 * Wraps RESULT, a list of MyDocList entries holding id, realname, headimg, role and chatid, a
 * smaller set than DocListBean.DocList.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class MyDocListBean extends BaseBean {

	public List<MyDocList> RESULT;

	public static class MyDocList extends BaseBean {

		public String id;
		public String realname;
		public String headimg;
		public String role;
		public String chatid;
	}
}
