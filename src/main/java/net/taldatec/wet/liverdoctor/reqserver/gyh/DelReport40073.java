/*
 * Bean on BaseNetRequestBean declaring TOKEN, SIGN, UID and ID itself.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class DelReport40073 extends BaseNetRequestBean {
    public String TOKEN, SIGN, UID, ID;
}
