/*
 * Holds nine flat String fields such as weight, oweight, bmi and tweight; any numeric use needs
 * parsing first.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class TargetMsgBean extends BaseBean {
	public String days;
	public String gender;
	public String weight;
	public String oweight;
	public String bmi;
	public String mbday;
	public String bzweight;
	public String tweight;
	public String pjweight;
}
