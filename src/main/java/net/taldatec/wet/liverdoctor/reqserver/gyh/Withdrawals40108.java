/*
 * Request bean adding paging BEGIN and SIZE to BaseRequest's fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Withdrawals40108 extends BaseRequest {
    public String BEGIN, SIZE;
}
