/*
 * UID, TOKEN, TYPE, SIGN and STATUS on BaseZFGNetRequestBean, each null until a caller sets it.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 提醒处方列表
 */

public class RecipeTixing1148 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String TYPE;
    public String SIGN;
    public String STATUS;
}
