/*
 * Request bean adding ID, TYPE and ROLE to BaseRequest's shared fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Question40116 extends BaseRequest {
    public String ID, TYPE, ROLE;
}
