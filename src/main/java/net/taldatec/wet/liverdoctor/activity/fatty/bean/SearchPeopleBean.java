/*
 * Holds a RESULT list of SearchPeople entries made only of String fields.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class SearchPeopleBean extends BaseBean {

	public List<SearchPeople> RESULT;

	/**
	 * Declared without static, so a SearchPeople instance can only be created through an enclosing
	 * SearchPeopleBean instance.
	 */
	public class SearchPeople extends BaseBean {
		public String id;
		public String img;
		public String realname;
		public String role;
		public String status;
		public String path;
	}
}
