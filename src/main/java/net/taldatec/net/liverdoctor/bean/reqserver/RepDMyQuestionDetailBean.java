/*
 * One message of a question thread with text, a PhotoBean image list and sender fields; its ids
 * are strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 提问详情 服务器返回
 */
public class RepDMyQuestionDetailBean extends BaseBean
{
	public String CONTENT;
	public List<PhotoBean> IMAGES;
	public String TIME;

	public String ROLE;
	// 成员
	public String NAME;

	public String ID;

	public String USER_ID;
}
