/*
 * Pairs a top-level HARASS string with a RESULT list of Tixing entries; each entry also carries
 * its own harassstatus field.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class TixingBean extends BaseBean {
	public String HARASS;
	public List<Tixing> RESULT;
	public static class Tixing extends BaseBean{
		public String status;
		public String id;
		public String uid;
		public String time;
		public String title;
		public String create_time;
		public String repeat;
		public String harassstatus;
	}
}
