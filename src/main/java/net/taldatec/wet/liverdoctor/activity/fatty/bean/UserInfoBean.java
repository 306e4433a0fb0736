/*
 * Holds one user's profile as flat String fields; several codes come with a matching name field,
 * such as motion with motion_name and rest with rest_name, while equipment has none.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class UserInfoBean extends BaseBean {

	public String realname;
	public String weight;
	public String height;
	public String bmi;
	public String id;
	public String uid;
	public String sex;
	public String birthday;
	public String bee;//基础代谢率（静息消耗热量）
	public String motion;//运动
	public String motion_name;
	public String shape;//体型
	public String shape_name;
	public String equipment;//器械
	public String rest;//休息习惯
	public String rest_name;
	public String headimg;
	public String occupation;//职业
	public String occupation_name;
	public String img;
	
}
