/*
 * Holds a push STATUS string and the USERID it applies to.
 */
package net.taldatec.wet.liverdoctor.bean;

//推送设置接口对应的实体
public class PushSetBean extends BaseBean{
	/**
	 * 0  关闭   1开启
	 */
	public String STATUS;
	public String USERID;
}
