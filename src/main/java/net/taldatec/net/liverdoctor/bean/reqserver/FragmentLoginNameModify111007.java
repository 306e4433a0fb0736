package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 登录名发送验证码
 *
 */
public class FragmentLoginNameModify111007 extends BaseNetRequestBean{

	/**
	 * LOGIN_TYPE is declared int, but its comment lists letter codes.
	 */
	public String LOGIN_NAME ;
	
	/*操作标志(M 手机修改微信,P 手机修改手机,W 微信修改)*/
	public int LOGIN_TYPE ;
	
	/*用户的id*/
	public int USER_ID ;
	
	/*用户的类型*/
	public int USER_TYPE ;
	
	/*验证码*/
	public String V_CODE ;
	
}
