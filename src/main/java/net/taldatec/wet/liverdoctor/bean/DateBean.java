/*
 * Holds two count strings and a RESULT list of dated entries with a status.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class DateBean extends BaseBean {
	
	public String LFCOUNT;
	public String FYCOUNT;
	public List<DateList> RESULT;
	
	public static class DateList extends BaseBean {
		public String MED_DATE;
		public String STATUS;
	}

}
