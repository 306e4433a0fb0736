/*
 * Region lookup request that carries only SIGN, HIERAECHY and PCODE, with no UID or TOKEN field,
 * unlike most of the neighbouring classes.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 省、市、区
 */

public class Area1022 extends BaseZFGNetRequestBean {
    public String SIGN;
    /**
     * 地址　HIERAECHY
     */
    public String HIERAECHY;
    /**
     * 父地址码　PCODE
     */
    public String PCODE;

}
