/*
 * Wraps RESULT, a list of NewFrien entries holding ids, times, a path, a name, status, type and
 * img as Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class NewFrienBean extends BaseBean{

	public List<NewFrien>RESULT;

	/**
	 * NewFrien is an inner class, not a static one, so each instance needs an enclosing
	 * NewFrienBean, as in bean.new NewFrien(). The other beans' nested entries are all static.
	 */
	public class NewFrien extends BaseBean{
		public String id;
		public String uid;
		public String lasttime;
		public String addtime;
		public String fid;
		public String path;
		public String realname;
		public String status;
		public String type;
		public String img;
	}
}
