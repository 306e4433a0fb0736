/*
 * Just UID, TOKEN and SIGN, as public Strings, for the my-doctor request.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 我的医生
 */
public class MyDoc1049 extends BaseZFGNetRequestBean {
	public String UID;
	//口令
	public String TOKEN;
	public String SIGN;
}
