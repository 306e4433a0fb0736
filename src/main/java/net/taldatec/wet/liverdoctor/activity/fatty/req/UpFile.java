/*
 * Request bean holding lowercase token, uid and postfix strings together with a java.io.File.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import java.io.File;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class UpFile extends BaseZFGNetRequestBean {
    public String token;
    public String uid;
    public String postfix;

    public File file;
}
