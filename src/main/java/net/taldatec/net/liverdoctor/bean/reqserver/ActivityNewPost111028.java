/*
 * Holds a new post: module type, author ID and user type, image, title and content, all as
 * strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ActivityNewPost111028 extends BaseNetRequestBean {

	// 模块类型
	public String TYPE;

	// 用户ID
	public String USER_ID;

	// 用户类型
	public String USER_TYPE;
	// 发布图片
	public String IMAGE;

	// 发布标题
	public String POST_TITLE;

	// 发布内容
	public String POST_CONTENT;

}
