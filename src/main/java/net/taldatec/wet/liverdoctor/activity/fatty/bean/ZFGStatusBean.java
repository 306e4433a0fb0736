/*
 * Holds two Strings, status and express_num, and nothing else.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ZFGStatusBean extends BaseBean {
	/** 状态 */
	public String status;

	public String express_num;

	
}
