/*
 * Request bean adding ID and WID to BaseRequest's shared fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Withdrawals40111 extends BaseRequest {
    public String ID, WID;
}
