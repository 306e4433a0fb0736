/*
 * Holds a RESULT list of Sport entries, each a plain String holder.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;
import net.taldatec.wet.liverdoctor.util.DateUtil;

public class SportBean extends BaseBean {

	public List<Sport> RESULT;

	public static class Sport extends BaseBean {
		/**
		 * Filled from DateUtil.getNowDay() when each Sport is constructed, so a new entry carries
		 * that value unless it is overwritten.
		 */
		public String day = DateUtil.getNowDay();
		public String name;
		public String fid;
		public String energy;
		public String whenlong;
		public String id;
	}
}
