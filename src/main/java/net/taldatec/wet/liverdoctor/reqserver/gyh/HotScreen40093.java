/*
 * Request bean whose ROLE starts as "1" on each new instance.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class HotScreen40093 extends BaseRequest {
    public String ROLE = "1";
}
