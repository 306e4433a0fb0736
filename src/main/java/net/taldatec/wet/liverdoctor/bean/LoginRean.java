/*
 * Holds the login result fields userid, token, username, nickname and photo, all Strings that stay
 * null until set.
 */
package net.taldatec.wet.liverdoctor.bean;

public class LoginRean extends BaseBean {
	public String userid;
	public String token;
	/**
	 * 上面获得的phone
	 */
	public String username;
	/**
	 * 昵称
	 */
	public String nickname;
	/**
	 * 头像
	 */
	public String photo;
}
