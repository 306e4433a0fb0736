/*
 * One topic list entry: string fields, an int advert flag and an int delete flag that both default
 * to 0, and a list of TopicDetailBean.ReplayList replies.
 */
package net.taldatec.wet.liverdoctor.activity.circle.response;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class TopicList extends BaseBean {

	public String post_id, title, post_time, userid, imagepath, tags, plnum,
			dznum, summary, nickname, headimg, rn, post_time_f, circlename,
			circleid;
	public String isgz, isgz2, isdz;
	public int isadvert = 0;
	public String url;
	public String imagelist;
	/**
	 * Reuses the reply type from TopicDetailBean rather than a separate class, so both beans share
	 * one reply shape.
	 */
	public List<TopicDetailBean.ReplayList> fhlist;

	public int delete = 0;// 0表示显示 1表示不显示
}
