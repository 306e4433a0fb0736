/*
 * Holds a module name and a main image, both as text.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ActivityNewPost00 extends BaseNetRequestBean {

	// 模块名称
	public String NAME;

	// 主图片
	public String IMAGE;

}
