/*
 * Person-info request of five public Strings, UID, CID, CYID, TOKEN and SIGN, with no methods.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 人员信息
 */
public class PeopleInfo1124 extends BaseZFGNetRequestBean {
	public String UID;
	public String CID;
	public String CYID;
	public String TOKEN;
	public String SIGN;
}
