/*
 * Request bean adding TYPE and KEYWORD to BaseRequest's shared fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Screen40091 extends BaseRequest {
    public String TYPE, KEYWORD;
}
