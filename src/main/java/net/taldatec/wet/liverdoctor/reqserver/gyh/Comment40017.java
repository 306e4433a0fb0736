/*
 * Request bean adding DOCTOR_ID, BEGIN, SIZE and ROLE to BaseRequest's fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Comment40017 extends BaseRequest {
    public String DOCTOR_ID, BEGIN, SIZE, ROLE;
}
