/*
 * Holds a RESULT list of dialog entries plus TOTALSIZE as a String. Each entry's ID is its only
 * int field, so an unset ID reads as 0 rather than null.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

public class HomeDialogBean extends BaseBean
{
	public ArrayList<HomeDialog> RESULT;
	public String TOTALSIZE;

	public static class HomeDialog extends BaseBean
	{

		/**
		 * 此弹出框的url 地址，点击后应该跳转
		 */
		public String URL;
		/**
		 * 弹出框的类型，此处 ACTIVITY
		 */
		public String TYPE;
		/**
		 * 内容
		 */
		public String CONTENT;
		/**
		 * 操作系统
		 */
		public String DEVICETYPE;
		/**
		 * 是否可以删除
		 */
		public String ISDELETE;
		/**
		 * 用户角色
		 */
		public String ROLE;
		/**
		 * 什么时候创建的
		 */
		public String CREATE_TIME;
		/**
		 * 此动画的ID，用于记录防止重复弹出了
		 */
		public int ID;
	}
}
