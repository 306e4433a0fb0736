/*
 * Same fields as UpFile: lowercase token, uid and postfix strings plus a java.io.File.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import java.io.File;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class UpVoice extends BaseZFGNetRequestBean {
    public String token;
    public String uid;
    public String postfix;
    public File file;
}
