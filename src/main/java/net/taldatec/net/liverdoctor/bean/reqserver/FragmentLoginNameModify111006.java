/*
 * Holds a login code as text, with the business type and login type as int codes.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 登录名查询
 *
 */
public class FragmentLoginNameModify111006 extends BaseNetRequestBean{


	public String LOGIN_CODE  ;
	
	/*操作标志(C 获取手机和微信信息)*/
	public int BUSS_TYPE ;
	
	public int LOGIN_TYPE ;
	
}
