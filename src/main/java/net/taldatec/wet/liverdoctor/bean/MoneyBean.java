package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class MoneyBean extends BaseBean {
	
	public List<MoneyList> RESULT ;
	public static class MoneyList extends BaseBean{
		/**
		 * RN is a row number from the server.
		 */
		public String RN ;
		/**
		 * 	Type_Val：收益类型： PLATFORM: 平台，REWARD： 打赏，CONSULTATION： 问诊，PHONE： 电话， TOPIC： 话题
			ExposureTYPE: 投放
			withdrawtype: 提现
			
		 */
		public String STYPE ;
		/**
		 * MONEY comes as a string; parse it before summing.
		 */
		public String MONEY ;
		public String CTYPE ;
		/**
		 * 收益time
		 */
		public String CREATETIME ;
	}
}
