/*
 * Holds UID, TOKEN, TYPE and SIGN strings on the BaseZFGNetRequestBean base, unlike most of its
 * neighbours.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

//运动
public class Sport20034 extends BaseZFGNetRequestBean {

    public String UID;
    public String TOKEN;
    public String TYPE;
    public String SIGN;
}
