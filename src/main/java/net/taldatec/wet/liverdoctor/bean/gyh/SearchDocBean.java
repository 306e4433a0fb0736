/*
 * Wraps a list of doctor search entries, each a plain set of public String fields, with the isgz
 * and isbd flags kept as text rather than booleans.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class SearchDocBean extends BaseBean {

	public List<SearchDodList> list;

	public static class SearchDodList extends BaseBean {
		public String imagepath;
		public String isgz;
		public String username;
		public String hospital_name;
		public String jobtitle;
		public String isbd;
		public String doctor_id;
		public String rn;
		public String department;
	}
}
