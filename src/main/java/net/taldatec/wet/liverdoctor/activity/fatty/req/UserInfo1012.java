/*
 * Request bean holding nothing but the SIGN, TOKEN and UID strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class UserInfo1012 extends BaseZFGNetRequestBean {
    public String SIGN;
    public String TOKEN;
    public String UID;
}
