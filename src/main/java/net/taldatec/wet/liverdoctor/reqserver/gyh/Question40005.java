/*
 * Request bean adding thirteen String fields, DOCTOR_ID and ORDERTYPE among them.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class Question40005 extends BaseRequest {
    public String TAG, CONTENT, NICKNAME, QUES_WAY, IMAGE, ROLE, SEX, AGE, PHOTOID, TITLE, DOCTOR_ID, DOCTOR_NAME, ORDERTYPE;
}
