/*
 * Holds a withdrawal's amount, type and bank account details as strings. MONEY is text such as 6,
 * so this class does no numeric validation or rounding.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class Withdrawals21012 extends BaseNetRequestBean {

    /**
     * TYPE : 2
     * MONEY : 6
     */

    public String UID;
    public String BANKADDR;
    public String TYPE;
    public String MONEY;
    public String BANKID;
    public String USERNAME;
    public String ACC_NUMBER;
    public String CARDNO;

}
