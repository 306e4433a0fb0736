/*
 * Request bean with an ID string plus SIGN, TOKEN and UID, the same fields as TixingDelete1038.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class WeightDelete1030 extends BaseZFGNetRequestBean {
    public String ID;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
