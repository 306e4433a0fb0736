/*
 * UID, TOKEN, TYPE, SIGN and ID on BaseZFGNetRequestBean, which is Recipe1139's fields without
 * STATUS.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 处方列表
 */

public class Reicpe1138 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String TYPE;
    public String SIGN;
    public String ID;
}
