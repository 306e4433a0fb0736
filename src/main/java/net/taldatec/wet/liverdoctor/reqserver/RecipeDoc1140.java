/*
 * Eight public String fields on BaseZFGNetRequestBean, plus a toString that renders all eight of
 * them as text.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 提醒处方详情列表
 */

public class RecipeDoc1140 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String TYPE;
    public String POSITION;
    public String BEGIN;
    public String SIZE;
    public String SIGN;
    public String ID;

    /**
     * Lists ID first, then the other seven in declaration order; string concatenation prints an
     * unset field as null, so with only ID = "7" set the result starts RecipeDoc1140{ID='7',
     * UID='null'.
     */
    @Override
    public String toString() {
        return "RecipeDoc1140{" +
                "ID='" + ID + '\'' +
                ", UID='" + UID + '\'' +
                ", TOKEN='" + TOKEN + '\'' +
                ", TYPE='" + TYPE + '\'' +
                ", POSITION='" + POSITION + '\'' +
                ", BEGIN='" + BEGIN + '\'' +
                ", SIZE='" + SIZE + '\'' +
                ", SIGN='" + SIGN + '\'' +
                '}';
    }
}
