package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * Field names are the server's keys; POSITION takes one of the single-letter codes listed below
 * it.
 */
public class ReqStatisticsBean extends BaseNetRequestBean {
	public String USER_ID;

	public String USERTYPE;

	public String NEWSID;

	public String POSITION;// 位置 课程位：P 顶部
							// banner：P 资讯位：I 专家位：E 医生位：D 推荐位：R
}
