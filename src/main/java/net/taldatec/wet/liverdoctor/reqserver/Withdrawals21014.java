/*
 * Carries ROLE and MONEY as strings, with example values 2 and 10.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class Withdrawals21014 extends BaseNetRequestBean {

    /**
     * ROLE : 2
     * MONEY : 10
     */

    public String ROLE;
    public String MONEY;

}
