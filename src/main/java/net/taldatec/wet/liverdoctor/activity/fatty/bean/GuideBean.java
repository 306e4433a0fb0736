/*
 * Holds id, zhidao and medlist, a list of Guide entries. Its String fields are initialised to
 * empty strings, so they never read as null unless assigned null, while medlist itself starts
 * null.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class GuideBean extends BaseBean {
	public String id ="";
	public String zhidao ="";
	public List<Guide> medlist;

	public static class Guide extends BaseBean {
		public String id ="";
		public String med_name="";
		public String med_yijian="";
		public String cfid="";
	}
}
