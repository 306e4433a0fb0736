/*
 * Five public Strings, UID, MOBILE, the client IP, SIGN and TOKEN, with no methods.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class RegisterAc20007 extends BaseZFGNetRequestBean {
	public String UID;
	public String MOBILE;
	//客户端ip
	public String IP;
	//拼接字符串 md5
	public String SIGN;
	public String TOKEN;
}
