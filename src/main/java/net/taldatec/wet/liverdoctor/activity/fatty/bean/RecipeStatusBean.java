/*
 * Holds four String values, status, count, count_text and mark, with no nested types.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RecipeStatusBean extends BaseBean {
	public String status;
	public String count;
	public String count_text;
	public String mark;
	
}
