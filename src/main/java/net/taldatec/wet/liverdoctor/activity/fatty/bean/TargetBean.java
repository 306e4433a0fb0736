/*
 * Holds six flat String fields with no nested types, among them cweight, tweight and nweight.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class TargetBean extends BaseBean {
	public String cweight;
	public String uid;
	public String id;
	public String tweight;
	public String nweight;
	public String addtime;
}
