/*
 * Request bean adding only ROLE to BaseRequest's shared fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class UserInfo40042 extends BaseRequest {
    public String ROLE;
}
