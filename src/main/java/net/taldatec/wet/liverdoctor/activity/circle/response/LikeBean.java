/*
 * Flat record of string fields for a reply id, topic id and several flags, with no logic.
 */
package net.taldatec.wet.liverdoctor.activity.circle.response;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class LikeBean extends BaseBean {
	public String replies_id;
	public String isdz;
	public String isgz, issc;
	public String htid;
}
