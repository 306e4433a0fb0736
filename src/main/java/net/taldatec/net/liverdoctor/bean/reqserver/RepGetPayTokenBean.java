/*
 * Holds three strings, QUERY_STR, PAYTYPE and OUT_TRADE_NO, returned for a payment request.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

/** 医豆支付 支付宝返回值 */

public class RepGetPayTokenBean extends BaseBean
{

	public String QUERY_STR;
	public String PAYTYPE;
	public String OUT_TRADE_NO;
}
