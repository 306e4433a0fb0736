/*
 * NAME, IMAGE and ISDO on BaseNetRequestBean, the same three fields as Image00 in another order.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqImageBean extends BaseNetRequestBean {

    public String NAME;
    public String IMAGE;
    public String ISDO;
}
