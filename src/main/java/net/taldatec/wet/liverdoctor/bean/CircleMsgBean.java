/*
 * Carries a single count value as a string.
 */
package net.taldatec.wet.liverdoctor.bean;

public class CircleMsgBean extends BaseBean {
	public String count;
}
