/*
 * Request bean adding ID and ROLE to BaseRequest's shared fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Evaluate40059 extends BaseRequest {
    public String ID, ROLE;
}
