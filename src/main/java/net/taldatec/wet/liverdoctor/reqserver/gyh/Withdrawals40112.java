/*
 * Request bean adding MONEY, TYPE, ROLE, BANKID, VCODE and MOBILE to BaseRequest.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Withdrawals40112 extends BaseRequest {
    public String MONEY, TYPE, ROLE, BANKID, VCODE, MOBILE;
}
