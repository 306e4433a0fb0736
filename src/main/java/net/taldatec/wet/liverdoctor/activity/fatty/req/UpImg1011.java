/*
 * Request bean carrying an IMG string together with the SIGN, TOKEN and UID strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class UpImg1011 extends BaseZFGNetRequestBean {
    public String IMG;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
