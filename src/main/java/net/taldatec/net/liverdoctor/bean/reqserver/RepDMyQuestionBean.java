/*
 * One question row; most fields are strings, but DOCTOR_ID and ID are ints that read 0 if unset.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/**
 * 提问列表 服务器返回
 */
public class RepDMyQuestionBean extends BaseBean
{

	public String TITLE;
	public String TIME;
	public String LASTTIME;
	public String NUMBERS;

	public String SCORE;

	public String STATUS;

	public String INFO_ID;

	public int DOCTOR_ID;

	public int ID;

	public String PATH;

	public String STATUS_PAY;

}
