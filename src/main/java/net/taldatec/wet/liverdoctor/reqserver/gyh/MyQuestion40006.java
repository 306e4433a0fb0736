/*
 * Request bean adding BEGIN, SIZE, STATUS, ROLE and POSITION to BaseRequest.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class MyQuestion40006 extends BaseRequest {
    public String BEGIN, SIZE, STATUS, ROLE, POSITION;
}
