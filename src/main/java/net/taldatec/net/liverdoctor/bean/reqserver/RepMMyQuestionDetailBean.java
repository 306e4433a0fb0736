/*
 * One message of a question thread with sender name and image, a read flag and a PhotoBean image
 * list; all scalar fields are strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 提问详情 服务器返回
 */
public class RepMMyQuestionDetailBean extends BaseBean
{
	public String USERIMAGE;

	public String USER_NAME;

	public String ID;

	public String USER_ID;

	public String CONTENT;

	public String CREATE_TIME;

	/** 1是患者,2是专家 */
	public String TYPE;

	public String ISREAD;

	public List<PhotoBean> IMAGES;
}
