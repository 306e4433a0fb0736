/*
 * Request bean adding CID, ROLE, ENDTIMES and TIMES to BaseRequest's fields.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class QuestionRecord40073 extends BaseRequest {
    public String CID, ROLE, ENDTIMES, TIMES;
}
