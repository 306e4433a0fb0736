/*
 * Request bean adding PHONE, ROLE, PWD and V_CODE to BaseRequest's fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class AlterPwd40011 extends BaseRequest {
    public String PHONE, ROLE, PWD, V_CODE;
}
