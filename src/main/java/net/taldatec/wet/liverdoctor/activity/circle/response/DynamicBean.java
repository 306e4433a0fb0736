/*
 * Holds a user's nickname, id and head image plus a list of Dynamic records whose fields are all
 * strings apart from the int delete flag.
 */
package net.taldatec.wet.liverdoctor.activity.circle.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class DynamicBean extends BaseBean {
	public String nickname;
	public String xywy_uid;
	public String headimg;
	/**
	 * list stays null until something assigns it, so readers must check before iterating.
	 */
	public List<Dynamic> list;

	public static class Dynamic extends BaseBean {
		public String type, replies_id, post_id, post_title,
				replied_person_name, summary, tags, create_name,
				post_summary, sendtime, create_id, sendtime_f;
		public String imagepath;// 单张图片
		public String imagelist;// 多张图片

		public int delete = 0;// 0表示显示 1表示不显示
	}
}
