/*
 * Request bean holding a File plus postfix, uid and token.
 */
package net.taldatec.wet.liverdoctor.reqserver.gyh;

import java.io.File;

public class UpGyhImg extends BaseRequest {
    /**
     * The lowercase uid and token are separate from the inherited UID and TOKEN.
     */
    public String postfix, uid, token;
    public File file;
}
