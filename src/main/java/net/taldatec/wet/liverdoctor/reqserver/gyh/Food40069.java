/*
 * Bean on BaseNetRequestBean rather than BaseRequest, so it gets no automatic TIMESTAMP. It
 * declares TOKEN, SIGN and UID itself.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class Food40069 extends BaseNetRequestBean {
    public String TYPE;
    public String UID;
    public String UP_DATE;
    public String IMG;
    public String SERVE_ID;
    public String SOURCE;
    public String SIGN;
    public String TOKEN;
}
