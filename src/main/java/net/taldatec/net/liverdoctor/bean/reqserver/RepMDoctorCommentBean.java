/*
 * One doctor review; RepMDoctorDetailBean embeds one as SCORES.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RepMDoctorCommentBean extends BaseBean
{

	public String SCORE;

	public String IMAGEPATH;
	/** 评论时间 */
	public long APPRAISE_TIME;

	/**
	 * Ids here are strings, while APPRAISE_TIME is a long that reads 0 if unset.
	 */
	public String RECORD_ID;

	public String PATIENT_NAME;

	public String TITLE;

	public String PATIENT_ID;

	public String ID;

	public String NAME;
}
