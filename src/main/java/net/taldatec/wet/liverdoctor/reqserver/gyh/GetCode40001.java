/*
 * Request bean adding PHONE and BUSS_TYPE to BaseRequest's shared fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class GetCode40001 extends BaseRequest {
    public String PHONE, BUSS_TYPE;
}
