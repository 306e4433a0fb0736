/*
 * Question submission with TYPE, CONTENT and IMAGE, plus UID, TOKEN and SIGN, six public Strings
 * in all.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 提问
 */
public class Tiwen1068 extends BaseZFGNetRequestBean {
	public String UID;
	public String TYPE;
	//提交内容
	public String CONTENT;
	/**
	 * 图片  可选
	 */
	public String IMAGE;
	public String TOKEN;
	public String SIGN;
}
