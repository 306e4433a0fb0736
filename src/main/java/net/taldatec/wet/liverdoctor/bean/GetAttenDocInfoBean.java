/*
 * Holds a data list of doctor summaries: expert name, photo, title, hospital and clubid.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class GetAttenDocInfoBean extends BaseBean {

	public List<DocInfoList> data;

	public static class DocInfoList extends BaseBean {
		public String expert_name;
		public String photo;
		public String title;
		public String hospital;
		public String clubid;
	}

}
