/*
 * Holds a RESULT list of doctor entries, declared after the nested item class. Every item field is
 * a String, so SORT must be parsed before any numeric ordering, because text order puts "10"
 * before "9".
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class MingxingYishengBean extends BaseBean{

	public static class MingxingYishengBeanItem  extends BaseBean {
		/**
		 * 医生名称
		 */
		public String NAME;
		/**
		 * 专业
		 */
		public String PROFESSIONAL;
		/**
		 * 名老中医图片
		 */
		public String IMAGEPATH;
		/**
		 * 主键ID/导师排序
		 */
		public String SORT;
		/**
		 * 名师主键
		 */
		public String DOCTOR_ID;
		/**
		 * 所属医院
		 */
		public String HOSPITAL;
		/**
		 * 职称
		 */
		public String JOBTITLE;
		/**
		 * TNAME:表示导师，名老中医表ID MLZY
		 */
		public String TNAME;
		/**
		 * XYWY_UID:专家ID
		 */
		public String XYWY_UID;


	}
	
	public List<MingxingYishengBeanItem> RESULT;

}
