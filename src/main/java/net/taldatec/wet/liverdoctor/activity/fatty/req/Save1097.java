/*
 * Reply-detail query for one question, picked by ID and sent with UID, TOKEN and SIGN.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 查询某个问题的所有回复内容详情
 */
public class Save1097 extends BaseZFGNetRequestBean {
	public String UID;
	public String ID;
	public String TOKEN;
	public String SIGN;
}
