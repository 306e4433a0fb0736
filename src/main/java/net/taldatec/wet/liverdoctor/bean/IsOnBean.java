/*
 * Holds three display switches, a start time, an end time and a did, all Strings, so callers
 * compare text such as "0" rather than numbers.
 */
package net.taldatec.wet.liverdoctor.bean;

public class IsOnBean extends BaseBean{
	/**
	 * 0:不显示
	 */
	public String private_doctor;
	/**
	 * 0:不显示
	 */
	public String photo_doctor;
	/**
	 * 0:不显示
	 */
	public String phone_doctor;
	/**
	 * 显示初始化均为20:00
	 */
	public String starttime;
	/**
	 * 显示初始化均为21:30
	 */
	public String endtime;
	/**
	 * 专属医生id
	 */
	public String did;
}
