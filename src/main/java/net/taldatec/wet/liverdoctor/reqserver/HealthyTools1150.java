/*
 * TOKEN, UID and SIGN as public Strings on BaseZFGNetRequestBean, with no methods of its own.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class HealthyTools1150 extends BaseZFGNetRequestBean {

    public String TOKEN;
    public String UID;
    public String SIGN;
}
