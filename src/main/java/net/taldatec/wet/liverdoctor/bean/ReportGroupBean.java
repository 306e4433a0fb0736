/*
 * Response holder for report groups. Each group mixes server fields with two local check flags.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

/**
 * 报告分组列表
 */
public class ReportGroupBean extends BaseBean {

	public List<RESULTBean> RESULT;

	public static class RESULTBean extends BaseBean {
		/**
		 * 分组名
		 */
		public String groupname;
		/**
		 * 组内报告数，-1 表示不显示数量
		 */
		public int total;
		/**
		 * 周期（第几周），"0" 表示无周期
		 */
		public String cycle;
		/**
		 * 编辑模式下左侧勾选状态（本地）
		 */
		public boolean leftcheck;
		/**
		 * 选择模式下的选中状态（本地）
		 */
		public boolean ischecked;
	}
}
