/*
 * Request bean adding seven String fields, including VOICE, VOICE_LEN and IMAGES.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class QuestionSubmit40074 extends BaseRequest {
    public String VOICE_LEN, CID, VOICE, ROLE, IMAGES, PHOTOID, CONTENT;
}
