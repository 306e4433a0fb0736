/*
 * Reply-receipt request of five public Strings, PID, UID, TYPE, TOKEN and SIGN, with no methods.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 确认收到回复
 */
public class Tiwen1089 extends BaseZFGNetRequestBean {
	public String PID;
	public String UID;
	public String TYPE;
	public String TOKEN;
	public String SIGN;
}
