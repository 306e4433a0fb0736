/*
 * Carries a single lowercase userid field on the BaseBJNetRequestBean request base.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

public class SelectJifen1092 extends BaseBJNetRequestBean {
    public String userid;

}
