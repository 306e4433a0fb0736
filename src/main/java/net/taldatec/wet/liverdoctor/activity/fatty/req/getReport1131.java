/*
 * Request bean with TYPE, DTYPE, BEGIN, SIZE and USERID strings, plus SIGN, TOKEN and UID.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class getReport1131 extends BaseZFGNetRequestBean {
    public String TYPE;
    public String DTYPE;
    public String BEGIN;
    public String SIZE;
    public String USERID;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
