/*
 * Request bean adding postfix, ROLE, uid and token, with its own toString.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

public class UpVoice extends BaseRequest {
    public String postfix, ROLE, uid, token;

    @Override
    public String toString() {
        return "UpVoice{" +
                "ROLE='" + ROLE + '\'' +
                ", postfix='" + postfix + '\'' +
                ", uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
