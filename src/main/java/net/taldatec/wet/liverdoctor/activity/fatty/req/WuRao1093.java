/*
 * Request bean with a single STATUS string plus SIGN, TOKEN and UID.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class WuRao1093 extends BaseZFGNetRequestBean {
    public String STATUS;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
