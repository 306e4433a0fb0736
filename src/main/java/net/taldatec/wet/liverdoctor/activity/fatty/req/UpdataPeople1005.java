/*
 * Request bean with NAME, AGE, SEX, HEIGHT, IMG and ID, all held as strings even where numeric,
 * plus SIGN, TOKEN and UID.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class UpdataPeople1005 extends BaseZFGNetRequestBean {
    public String NAME;
    public String AGE;
    public String SEX;
    public String HEIGHT;
    public String IMG;
    public String ID;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
