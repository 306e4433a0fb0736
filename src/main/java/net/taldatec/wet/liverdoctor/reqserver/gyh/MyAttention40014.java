/*
 * Request bean adding BEGIN, SIZE and ROLE to BaseRequest's shared fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class MyAttention40014 extends BaseRequest {
    public String BEGIN, SIZE, ROLE;
}
