/*
 * Holds only the UID, TOKEN and SIGN strings and declares no other field.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class Clocks20002 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;

}
