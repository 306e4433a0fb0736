/*
 * Request bean adding ROLE, SEX, NICKNAME and IMAGE to BaseRequest's fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class AlterInfo40012 extends BaseRequest {
    public String ROLE, SEX, NICKNAME, IMAGE;
}
