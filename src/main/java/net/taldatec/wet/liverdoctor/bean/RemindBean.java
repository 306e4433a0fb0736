package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class RemindBean extends BaseBean {
	public List<Remind> RESULT;

	/**
	 * Not a BaseBean subclass, unlike the outer class.
	 */
	public static class Remind {
		/**
		 * 主键
		 */
		public String ID;
		/**
		 * 这个值可以为空，为空的时候不显示，NO：不可以编辑 YES：可以编辑
		 */
		public String ISWARN;
		/**
		 * 周期 [{AMOUNT:3,MED_NAME:药品名称,UNIT:单位,MED_IMG:药品图片}]
		 */
		public String WARN_ZQ;
		/**
		 * LIST carries the medicines for the reminder; it may be null.
		 */
		public List<RemindImg> LIST;
		/**
		 * 内容
		 */
		public String CONTENT;
		/**
		 * 时间
		 */
		public String WARN_TIME;
		/**
		 * 服药类型：1 每天  2 每周  3 每月
		 */
		public String WARN_TYPE;
		/**
		 * 公历提醒日期。毫秒数
		 */
		public String WARN_DATE;
		/**
		 * @Field MED_TIME:吃药时间
		 */
		public String MED_TIME;
		/**
		 * ENABLE:激活的   DISABLE:关闭的 （disable=false）
		 */
		public String STATUS;
	}

	public static class RemindImg {
		/**
		 * 药品名
		 */
		public String MED_NAME;
		/**
		 * 药品剂量单位
		 */
		public String UNIT;
		/**
		 * 药品图标
		 */
		public String MED_IMG;
		/**
		 * 服药剂量
		 */
		public String AMOUNT;

	}

}
