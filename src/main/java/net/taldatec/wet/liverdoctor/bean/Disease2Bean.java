/*
 * Holds a RESULT list of records, each with a row number, id, RTYPE code and value, description
 * and date.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class Disease2Bean extends BaseBean {

	public List<DiseaseList2> RESULT;

	public static class DiseaseList2 extends BaseBean {
		public String RN;
		public String ID;
		public String RTYPE;
		public String RTYPE_VAL;
		public String RDESC;
		public String RDATE;
	}

}
