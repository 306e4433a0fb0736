/*
 * Request bean with THREEID, PHONE, SIGN and TOKEN strings; unlike its neighbours it has no UID
 * field.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class Tongbu1000 extends BaseZFGNetRequestBean {
    public String THREEID;
    public String PHONE;
    public String SIGN;
    public String TOKEN;
}
