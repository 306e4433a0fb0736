/*
 * Carries a LOGIN_NAME and USER_TYPE pair as strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class RepShareForGift extends BaseNetRequestBean
{
	public String	LOGIN_NAME, USER_TYPE;

}
