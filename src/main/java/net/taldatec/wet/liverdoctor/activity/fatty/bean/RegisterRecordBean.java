/*
 * Holds a RESULT list of RegisterRecord entries; each entry is a flat set of String fields, status
 * included, so comparisons on them must be textual.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RegisterRecordBean extends BaseBean {

	public List<RegisterRecord> RESULT;

	public static class RegisterRecord extends BaseBean {
		/** 编号 */
		public String id;
		/** 图片 */
		public String img;
		/** 姓名 */
		public String realname;
		/** 医院 */
		public String hosname;
		/** 科室 */
		public String department;
		/** 职位 */
		public String title;
		/** 地址 */
		public String address;
		/** 时间 */
		public String time;
		/** 预约单号 */
		public String ordercode;
		/** 状态 */
		public String status;
	}
}
