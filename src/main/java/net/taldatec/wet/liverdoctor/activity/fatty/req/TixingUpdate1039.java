/*
 * Request bean extending BaseZFGNetRequestBean that carries ID and STATUS beside the SIGN, TOKEN
 * and UID strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class TixingUpdate1039 extends BaseZFGNetRequestBean {
    public String ID;
    public String STATUS;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
