/*
 * Request bean adding ID, ROLE, SCORE_EVALUATE and SCORE to BaseRequest's fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Comment40050 extends BaseRequest {
    public String ID, ROLE, SCORE_EVALUATE, SCORE;
}
