/*
 * Holds a RESULT list of case log rows: row number, id, description, type code and value, date and
 * content.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class CaseLogBean extends BaseBean {

	public List<CaseLogList> RESULT;

	public static class CaseLogList extends BaseBean {
		public String RN;
		public String ID;
		public String BQDESC;
		public String BZTYPE;
		public String BZTYPE_VAL;
		public String SZDATE;
		public String ZDCONTENT;
	}

}
