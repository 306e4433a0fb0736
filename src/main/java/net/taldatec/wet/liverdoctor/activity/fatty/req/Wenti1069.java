/*
 * Request bean with TYPE, SIZE, BEGIN and POSITION strings, plus the usual SIGN, TOKEN and UID.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class Wenti1069 extends BaseZFGNetRequestBean {
    public String TYPE;
    public String SIZE;
    public String BEGIN;
    public String POSITION;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
