/*
 * Collects a user's body measurements and profile values for a BaseNetRequestBean request. Decimal
 * values such as WEIGHT 70.4 are kept as strings, so this class does no parsing or range checks.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class SetMsg140030 extends BaseNetRequestBean {

    /**
     * SEX : 1
     * HEIGHT : 175
     * WEIGHT : 70.4
     * JW : 85
     * AGE : 65
     * BZTYPE : 1/2
     */

    public String USER_ID;
    public String TOKEN;
    public String SEX;
    public String HEIGHT;
    public String WEIGHT;
    public String JW;
    public String AGE;
    public String BZTYPE;
    public String YW;
    public String HIPLINE;

}
