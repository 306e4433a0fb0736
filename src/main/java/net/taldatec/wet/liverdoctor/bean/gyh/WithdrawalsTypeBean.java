/*
 * Wraps a list of withdrawal account entries, each with bank details and flags such as ismr kept
 * as strings; the list is null until assigned.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class WithdrawalsTypeBean extends BaseBean {
	public List<WithdrawalsTypeList> list;

	public static class WithdrawalsTypeList extends BaseBean {
		public String cardno;
		public String name;
		public String pid;
		public String addtime;
		public String bankname;
		public String sm;
		public String bankaddress;
		public String ismr;
		public String id;
		public String type;
		public String bankimg;
		public String way;
	}
}
