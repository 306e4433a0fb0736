/*
 * Pairs a top-level TCID string with a RESULT list of PeopleInfo records, all public String fields
 * that callers read and write directly.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class PeopleInfoBean extends BaseBean {
	public String TCID;
	public List<PeopleInfo> RESULT;

	public static class PeopleInfo extends BaseBean {
		public String id;
		public String sex;
		public String addtime;
		public String birthday;
		public String age;
		public String realname;
		public String path;
	}
}
