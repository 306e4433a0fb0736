/*
 * Holds a data list of hospitals, each with a name, hospital id and level.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class GetHospitalListBean extends BaseBean {
	public List<Hospital> data;

	public static class Hospital extends BaseBean {
		public String name;
		public String hospital_id;
		public String level;
	}
}
