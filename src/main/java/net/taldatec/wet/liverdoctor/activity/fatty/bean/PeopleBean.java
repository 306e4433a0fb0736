/*
 * Carries a list of People records in RESULT; each record is plain public String fields, so flags
 * such as isdefault and isdelete are kept as text rather than as booleans.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class PeopleBean extends BaseBean {

	public List<People> RESULT;

	public static class People extends BaseBean {
		public String id; 
		public String uid;
		public String name;
		public String sex;
		public String height;
		public String age;
		public String headimg;
		public String isdefault;
		public String create_time;
		public String isdelete;
		public String img;
	}
}
