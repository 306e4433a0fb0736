package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 举报
 */
public class Jubao1064 extends BaseZFGNetRequestBean {
	//user id
	public String UID;
	//类型
	public String TYPE;
	//内容
	public String CONTENT;
	/**
	 * Report context fields are sent as strings beside the content.
	 */
	public String POSITION;
	public String CONTACT;
	public String CID;
	//图片
	public String IMAGE;
	//口令
	public String TOKEN;
	/**
	 * 升序拼接后 md5加密
	 */
	public String SIGN;
}
