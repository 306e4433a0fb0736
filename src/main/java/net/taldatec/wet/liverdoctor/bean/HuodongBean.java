/*
 * Holds a RESULT list of activity entries. COUNT is the only int and reads 0 when unset, while SEQ
 * is a String, so sorting on it compares text and puts "10" before "2".
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class HuodongBean  extends BaseBean{
	public List<Huodong> RESULT;
	public static class Huodong extends BaseBean{
		/**
		 * 专题ID
		 */
		public String ID;
		/**
		 * 活动类型：INTERNET:互联网PATIENT：患者  DOCTOR：医生
		 */
		public String ROLE;
		/**
		 * 内容路径
		 */
		public String URLPATH;
		/**
		 * 图片路径
		 */
		public String IMGPATH;
		/**
		 * 浏览次数
		 */
		public int COUNT;
		/**
		 * 顺序
		 */
		public String SEQ;
		/**
		 * 活动规则
		 */
		public String GUIZE;

		/**
		 * @variable STATUS:STATUS(“正常”)MAINTAIN（“维护”）
		 */
		public String STATUS;
	}
}
