/*
 * Two unread-count fields, both strings rather than ints, as the sample values show.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class RepMsgNumBean extends BaseBean
{
	/**
	 * "NOREADNUM":"0",
	 * "PHOTO_NOREAD_NUM":"0"
	 */
	public String PHOTO_NOREAD_NUM;
	public String NOREADNUM;
}
