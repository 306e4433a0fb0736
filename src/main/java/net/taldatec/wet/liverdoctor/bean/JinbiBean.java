package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class JinbiBean extends BaseBean{
	/**
	 * Items describe point changes; action_type tells gains (1) from spending (2).
	 */
	public List<JinbiBeanItem> list;


	/*
	  "action_id":1,//':'这个是动作的id',
		"action_type":1 ,//':'这个是动作的类型',因为一个查询可以返回不同类型的数据。 type1:'领取类型',2：消耗类型',

		"addtime":1,//获得时间
		"action_name":1 ,// 动作名称

		"action_descript":1,// 动作描述

		"object_id":1,//对象id })type表示这个类型的积分对那个对象进行的。如签到是对app产生的，点赞是对问答产生的。

		"object_name":1,  ,//对象名称
		"point":1 ,//积分的数据
		"title":1 ,//获得积分的动作的列表
		"desc":1 //介绍

	 */

	public static class JinbiBeanItem extends BaseBean {
		/**
		 * Every field is a string, even though the sample response shows numbers.
		 */
		public String action_id;
		public String action_type;

		public String addtime;
		public String action_name;

		public String action_descript;

		public String object_id;
		public String object_name;
		public String point;
		public String title;
		/**
		 * 介绍
		 */
		public String desc;
	}
}
