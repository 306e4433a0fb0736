/*
 * Request bean with the same four added fields as QuestionRecord40073.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class QuestionRecord4007333 extends BaseRequest {
    public String CID, ROLE, ENDTIMES, TIMES;
}
