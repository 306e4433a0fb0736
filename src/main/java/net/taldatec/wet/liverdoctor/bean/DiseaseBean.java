/*
 * Holds a RESULT list of records, each with a row number, id, BZTYPE code with value and text, and
 * a ZDDATE.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class DiseaseBean extends BaseBean {

	public List<DiseaseList> RESULT;

	public static class DiseaseList extends BaseBean {
		public String RN;
		public String ID;
		public String BZTYPE;
		public String BZTYPE_VAL;
		public String BZTYPE_TEXT;
		public String ZDDATE;
	}

}
