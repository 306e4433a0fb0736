/*
 * Request bean adding PHONE, ROLE, DEVICETYPE and V_CODE to BaseRequest's fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class CodeLogin40003 extends BaseRequest {
    public String PHONE, ROLE, DEVICETYPE, V_CODE;
}
