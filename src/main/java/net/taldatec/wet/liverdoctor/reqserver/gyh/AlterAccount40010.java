/*
 * Request bean adding PHONE, ROLE and V_CODE to BaseRequest's shared fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class AlterAccount40010 extends BaseRequest {
    public String PHONE, ROLE, V_CODE;
}
