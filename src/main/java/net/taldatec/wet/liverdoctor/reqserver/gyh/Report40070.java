/*
 * Bean on BaseNetRequestBean declaring TOKEN, SIGN and UID, plus IMG and SERVE_ID.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class Report40070 extends BaseNetRequestBean {
    public String TOKEN;
    public String SIGN;
    public String UID;
    public String IMG;
    public String SERVE_ID;
}
