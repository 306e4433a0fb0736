/*
 * Save-exercise request of ten public Strings; TIME, DAY and ENERGY are Strings, so their units
 * and formats come from whoever fills them.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 保存运动
 */
public class SaveSport1128 extends BaseZFGNetRequestBean {
	public String UID;
	//id
	public String ID;
	//运动ID
	public String MID;
	//时间
	public String TIME;
	//日期
	public String DAY;
	//能量
	public String ENERGY;
	public String TOKEN;
	public String SIGN;
	public String TITLE;
	public String IMG;

}
