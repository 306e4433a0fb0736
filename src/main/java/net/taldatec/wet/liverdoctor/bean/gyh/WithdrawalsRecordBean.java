/*
 * Wraps a list of withdrawal record entries. Money, status and addtime are all strings, so amounts
 * and times must be parsed before comparing or summing.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class WithdrawalsRecordBean extends BaseBean {

	public List<WithdrawalsRecoreList> list;

	public static class WithdrawalsRecoreList extends BaseBean {
		public String money;
		public String status;
		public String id;
		public String addtime;
		public String acc_number;
		public String bankimg;
		public String bankname;
		public String rn;
		public String type;
		public String cardno;
	}
}
