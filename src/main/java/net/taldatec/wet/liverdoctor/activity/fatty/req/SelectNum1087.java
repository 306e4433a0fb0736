package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 查询未读取问答数量
 */
public class SelectNum1087 extends BaseZFGNetRequestBean {
	//user id
	public String UID;
	/**
	 * 0用户1医生
	 */
	public String TYPE;
	//口令
	public String TOKEN;
	//加密串
	public String SIGN;
}
