/*
 * Diet guidance request naming a PID alongside UID, SIGN and TOKEN, all public Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 食疗指导
 */
public class Reicpe20047 extends BaseZFGNetRequestBean {
    public String UID;
    //参数排序拼接后 md5
    public String SIGN;
    public String TOKEN;
    public String PID;
}
