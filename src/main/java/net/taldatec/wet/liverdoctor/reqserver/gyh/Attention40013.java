/*
 * Request bean adding DOCTOR_ID, ROLE and ISADD to BaseRequest's shared fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Attention40013 extends BaseRequest {
    public String DOCTOR_ID, ROLE, ISADD;
}
