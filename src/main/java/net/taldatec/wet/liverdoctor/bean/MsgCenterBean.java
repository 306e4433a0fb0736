/*
 * Holds a RESULT list of message-center entries whose fields are all Strings, and gives both the
 * outer bean and each item a toString. The outer toString concatenates RESULT, so each item's
 * toString is printed inside it, and a null list prints as null.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class MsgCenterBean extends BaseBean {
	public List<MsgCenterBeanItem> RESULT;

	@Override
	public String toString() {
		return "MsgCenterBean{" +
				"RESULT=" + RESULT +
				'}';
	}

	/**
	 * 来源 1后台 0为用户 针对消息来源为1时，内容为系统默认消息不显示查看详情跟跳转， 来源为内容时，字段为内容ID，
	 * 调用查看详情接口获取呈现
	 */
	public static class MsgCenterBeanItem extends BaseBean {
		public String ID;
		public String TYPE;
		public String PICURL;
		public String TITLE;
		public String SUMMARY;
		public String SOURCE;
		public String CREATETIME;
		/**
		 * 跳转内容ID：消息中心问答类型跳转至社区问答各子类型的问答详情页面。
		 更多类型，跳转至个人中心-我的消息界面。系统公告类型，跳转至个人中心-
		 我的消息的详情页面。治疗进程类型，跳转至个人中心-子女管病类别
		 */
		public String CHILD_ID;
		/**
		 * 当前消息跳转页面类型 1：问答第一阶段，2：问答第二阶段,3治疗进程
		 品求助、10新手入门、11-保健养生、12中医中药、13网红推荐、14肿瘤防治、15纹熟帖、16情感天地、17时尚穿搭、18壮阳补肾、19常眠困扰、20悲伤无助、21我爱毛豆队 ，肿瘤预防 ，孤独无助 ，点赞   ，超级膳食 ，食养专家
		 */
		public String CHILD_TYPE;
		/**
		 * 当前是否有会话内容，1有。0没有
		 */
		public String IS_CONTENT;
		/**
		 * 推荐
	资讯
治疗进程
治疗进程推荐
系统公告
		 
		 */
		public String TAG;
		public String ISREAD;
		
		/**
		 * 被点赞的类型，多少人点赞的标准话
		 */
		public String PVNUM;
		@Override
		public String toString() {
			// Prints every field, but in its own order rather than declaration order: TITLE comes
			// before PICURL, and PVNUM before TAG and ISREAD. Each value is quoted, so an unset
			// field prints as 'null' in quotes.
			return "MsgCenterBeanItem{" +
					"ID='" + ID + '\'' +
					", TYPE='" + TYPE + '\'' +
					", TITLE='" + TITLE + '\'' +
					", PICURL='" + PICURL + '\'' +
					", SUMMARY='" + SUMMARY + '\'' +
					", SOURCE='" + SOURCE + '\'' +
					", CREATETIME='" + CREATETIME + '\'' +
					", CHILD_ID='" + CHILD_ID + '\'' +
					", CHILD_TYPE='" + CHILD_TYPE + '\'' +
					", IS_CONTENT='" + IS_CONTENT + '\'' +
					", PVNUM='" + PVNUM + '\'' +
					", TAG='" + TAG + '\'' +
					", ISREAD='" + ISREAD + '\'' +
					'}';
		}
	}

}
