/*
 * Holds two string counts, AMOUNT and LXCOUNT, both kept as text.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 入组打卡+打卡提醒
 */
public class ClocksBean extends BaseBean {
	public String AMOUNT;// 累计打卡次数
	public String LXCOUNT;
}
