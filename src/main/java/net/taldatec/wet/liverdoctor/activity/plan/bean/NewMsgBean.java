/*
 * Carries a single integer, wxcount, on top of BaseBean.
 */
package net.taldatec.wet.liverdoctor.activity.plan.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class NewMsgBean extends BaseBean {
    public int wxcount;
}
