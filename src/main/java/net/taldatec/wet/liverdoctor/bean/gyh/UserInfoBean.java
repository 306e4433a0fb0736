/*
 * Carries one user's record in the field named list, which holds a single UserInfoList rather than
 * a collection and is null until set. Image is a separate nested type that neither class here
 * references.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class UserInfoBean extends BaseBean {
	public UserInfoList list;

	public static class UserInfoList extends BaseBean {
		public String id;
		public String loginname;
		public String baseinfoid;
		public String xywy_image;
		public String login_times;
		public String nickname;
		public String imagepath;
		public String status;
		public String version;
		public String sex;
		public String gold;
		public String times;
		public String time;

	}

	public static class Image extends BaseBean {
		public String ID;
		public String LESSPATH;
		public String PATH;
	}
}
