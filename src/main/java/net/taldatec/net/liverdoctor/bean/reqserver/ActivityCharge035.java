/*
 * Holds a top-up request of user ID, pay method and amount, all kept as strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ActivityCharge035 extends BaseNetRequestBean {


	/** 用户ID */
	public String USER_ID;

	/** 支付方式  */
	public String PAYTYPE;

	/** 充值金额  */
	public String FEE;

}
