/*
 * Request bean extending BaseZFGNetRequestBean with the string fields ID, SIGN, TOKEN and UID.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class TixingDelete1038 extends BaseZFGNetRequestBean {
    public String ID;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
