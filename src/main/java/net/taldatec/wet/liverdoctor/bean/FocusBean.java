/*
 * Carries a single follow-state string.
 */
package net.taldatec.wet.liverdoctor.bean;

public class FocusBean extends BaseBean {
	
	public  String isgz; //0:未关注,1:已关注;

}
