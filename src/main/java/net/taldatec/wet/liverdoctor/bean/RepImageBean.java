/*
 * Holds one String ID and nothing else beyond BaseBean's members.
 */
package net.taldatec.wet.liverdoctor.bean;

public class RepImageBean extends BaseBean {
	/**
	 * 文件在服务器上面的唯一标识
	 */
	public String ID;
}
