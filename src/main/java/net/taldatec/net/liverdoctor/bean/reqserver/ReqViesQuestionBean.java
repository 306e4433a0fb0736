/*
 * Request bean adding a doctor ID and a photo ID to BaseNetRequestBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqViesQuestionBean extends BaseNetRequestBean {
	public String DOCTOR_ID;

	public String PHOTO_ID;
}
