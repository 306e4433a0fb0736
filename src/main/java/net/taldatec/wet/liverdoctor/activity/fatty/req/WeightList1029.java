/*
 * Request bean with BEGIN and SIZE plus SIGN, TOKEN and UID, the same fields as UserList1006.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class WeightList1029 extends BaseZFGNetRequestBean {
    public String BEGIN;
    public String SIZE;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
