/*
 * Holds one page of drug list results: total, isjb and the DrugList entries that DrugAd shows,
 * each with a comma-separated tag string.
 */
package net.taldatec.wet.liverdoctor.activity.drug.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class DrugListBean extends BaseBean {

	public String total;
	public String isjb;
	public List<DrugList> list;

	public static class DrugList extends BaseBean {
		public String id;
		public String rn;
		public String name;
		public String durgtype;
		public String unit;
		public String guige;
		public String tag;
	}

}
