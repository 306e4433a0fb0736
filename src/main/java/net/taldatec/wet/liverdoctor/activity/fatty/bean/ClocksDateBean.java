/*
 * Holds string counters plus a RESULT list of per-date entries, each pairing a dkdate with its
 * status; every value is a string.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 打卡日期
 */
public class ClocksDateBean extends BaseBean {
	public String AMOUNT;// 累计打卡次数
	public String DKCOUNT;// 已打卡天数
	public String LKCOUNT;// 漏打卡天数
	public String TODAY;// 今天打卡状态（1：打卡；2：漏打卡）
	public List<ClocksDate> RESULT;

	public static class ClocksDate extends BaseBean {
		public String dkdate;
		public String status;
	}
}
