/*
 * Holds a RESULT list of ReportList points, each a String sj paired with a float value that
 * defaults to 0.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReportBean extends BaseBean {

	public List<ReportList> RESULT;

	public static class ReportList extends BaseBean {
		public String sj; // 一个触发的事件
		public float value; // 脂肪值
	}
}
