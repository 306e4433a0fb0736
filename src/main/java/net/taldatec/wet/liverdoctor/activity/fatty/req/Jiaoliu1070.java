package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 发现 医生交流页面发送信息
 */
public class Jiaoliu1070 extends BaseZFGNetRequestBean {
	//用户id
	public String UID;
	//关联id
	public String PID;
	//用户角色
	public String ROLE;
	//评论内容
	public String CONTENT;
	//语音文件
	public String VOICE;
	//语音时长
	public String VOICE_LEN;
	//图片文件
	public String IMAGE;

	/**
	 * Carries the md5 of the other fields joined in sorted order, so any field change alters it.
	 */
	public String SIGN;
	public String TOKEN;
}
