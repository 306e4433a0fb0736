/*
 * Holds a RESULT list of medication entries, declared after the nested class. MED_DATE is kept as
 * a String, so it must be parsed to a long before it can build a Date.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class OldDrugBean extends BaseBean{

	public static class OldDrug extends BaseBean{
		/**
		 * 药品名称
		 */
		public String MED_NAME;
		/**
		 * 服药时间
		 */
		public String MED_TIME;
		/**
		 * 服药数量
		 */
		public String DOSAGE;
		/**
		 * 服药剂量值的单位
		 */
		public String UNIT;
		/**
		 * 药品图片
		 */
		public String MED_IMG;
		/**
		 * 更新时间 格林威治时间1970年1月1日起至今的毫秒数
		 */
		public String MED_DATE;
	}

		public List<OldDrug> RESULT;
	
	
	
}
