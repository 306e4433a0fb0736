/*
 * Request bean adding TYPE, BANKNAME, CARDNO, NAME, ISMR and BANKADDRESS to BaseRequest.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Withdrawals40106 extends BaseRequest {
    public String TYPE, BANKNAME, CARDNO, NAME, ISMR, BANKADDRESS;
}
