/*
 * Request bean adding BEGIN, SIZE, TYPE and ROLE to BaseRequest's fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Jifen40040 extends BaseRequest {
    public String BEGIN, SIZE, TYPE, ROLE;
}
