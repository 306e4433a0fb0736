/*
 * Holds two counts as ints, unlike most beans here, which use strings.
 */
package net.taldatec.wet.liverdoctor.bean;

public class FansNumberBean extends BaseBean {
	/**
	 * 粉丝数量
	 */
	public int funs_amount;
	/**
	 * 关注数量
	 */
	public int att_amount;

}
