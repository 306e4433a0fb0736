/*
 * Request bean adding only WID to BaseRequest's shared fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Withdrawals40107 extends BaseRequest {
    public String WID;
}
