/*
 * Holds a RESULT list of phone-service entries whose fields are all Strings. PRICE and
 * LEN_SERVICE_VAL need parsing before numeric use, and ISPJ is compared as text, as in
 * "1".equals(ISPJ), not as a boolean.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class PhoneDocBean extends BaseBean{
	public List<PhoneDocList> RESULT ;
	public static class PhoneDocList extends BaseBean{
		public String RN;// row 行
		public String PRICE;//价格
		public String LEN_SERVICE;
		public String LEN_SERVICE_VAL;
		/**
		 * 服务时间
		 */
		public String FWTIME;
		/**
		 * 手机号码
		 */
		public String USERNAME;
		public String ID;
		public String STATUS;
		/**
		 * 订单编号
		 */
		public String ORDERCODE;
		/**
		 *0没有评价 1评价
		 */
		public String ISPJ;
		public String XYWY_UID;
		/**
		 * 图片路径
		 */
		public String XYWY_IMAGE;
		/**
		 * 工作
		 */
		public String HOSPITAL;
		/**
		 * 职称
		 */
		public String JOBTITLE;
		/**
		 * 时间戳
		 */
		public String CREATETIME;
	}
}
