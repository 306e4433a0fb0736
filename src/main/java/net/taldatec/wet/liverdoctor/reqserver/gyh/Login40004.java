/*
 * Request bean adding PHONE, ROLE, DEVICETYPE, VERSION and PWD to BaseRequest.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Login40004 extends BaseRequest {
    public String PHONE, ROLE, DEVICETYPE, VERSION, PWD;
}
