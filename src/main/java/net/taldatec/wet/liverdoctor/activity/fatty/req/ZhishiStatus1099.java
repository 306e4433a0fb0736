/*
 * Request bean with an ID string plus SIGN, TOKEN and UID, all public strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class ZhishiStatus1099 extends BaseZFGNetRequestBean {
    public String ID;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
