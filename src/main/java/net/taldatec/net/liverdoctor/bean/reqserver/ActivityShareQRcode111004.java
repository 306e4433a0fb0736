/*
 * Holds a single integer ID for sharing a QR code.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ActivityShareQRcode111004 extends BaseNetRequestBean {

	public int ID;

}
