/*
 * Request bean adding only ROLE to BaseRequest's shared fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class DocFromArea40018 extends BaseRequest {
    public String ROLE;
}
