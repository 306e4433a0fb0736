/*
 * Wraps a RESULT list of sport records carrying ids, a name, an image, and weight, times, days and
 * calorie values, all as strings.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class AddSportBean extends BaseBean {
	
	public List<AddSport> RESULT;
	
	public static class AddSport extends BaseBean {
		public String id;
		public String weight;
	    public String create_time;
	    public String uid;
	    public String mid;
	    public String times;
	    public String name;
	    public String days;
	    public String img;
	    public String calorie;
	}

}
