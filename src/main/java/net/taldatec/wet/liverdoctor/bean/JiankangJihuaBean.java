package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class JiankangJihuaBean extends BaseBean{
	/**
	 * RESULT holds every plan item the response returns.
	 */
	public List<JiankangJihuaBeanItem> RESULT ;
	/**
	 * @方法

item 
1 项目的ID 主键
2 项目名称 
3 项目的子标题 
4 项目的内容 
5 难度 TYPE：PLAN_NAN_DU
6 创建时间
7 已有人选修的数量
8 总共需要的修的天数
9 项目状态： SYZT：USABLE/DISABLED 可用/禁用
10 达成后要获取的勋章 PlanZD
11 推荐人群 TJRQ
12 跳转url BUTET-TRANSGRAM

RESULT：  // 这个是一个集合，存储了所有的计划数据
{
	item_1，
	item_2，
	...
	item_n
}
	 */
	public static class JiankangJihuaBeanItem extends BaseBean{
		/**
		 * 1 项目的ID 主键
		 */
		public String ID;
		/**
		 * 2 项目名称 
		 */
		public String TITLE;
		/**
		 * 3 项目的子标题 
		 */
		public String SUBTITLE;
		/**
		 * 4 项目的内容 
		 */
		public String CONTENT;
		/**
		 * 5 难度 TYPE：PLAN_NAN_DU
		 */
		public String DIFFICULTY;
		/**
		 * 6 创建时间
		 */
		public String CREATE_TIME;
		/**
		 * 7 已有人选修的数量
		 */
		public String TOTAL;
		/**
		 * 8 总共需要的修的天数
		 */
		public String COUNTDAY;
		/**
		 * 9 项目状态： SYZT：USABLE/DISABLED 可用/禁用
		 */
		public String STATUS;
		/**
		 * 10 达成后要获取的勋章 PlanZD
		 */
		public String TYPE;
		/**
		 * 11 推荐人群 TJRQ
		 */
		public String STEPNUMBER;
		/**
		 * 12 跳转url
		 */
		public String SYRQ;
		
		/**
		 * 立即开启页面显示的内容
		 */
		public String YQXG;
	}
}
