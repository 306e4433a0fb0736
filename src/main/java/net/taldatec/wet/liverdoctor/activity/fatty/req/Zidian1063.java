/*
 * Request bean with a TYPE string plus SIGN, TOKEN and UID, all public strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class Zidian1063 extends BaseZFGNetRequestBean {
    public String TYPE;
    public String SIGN;
    public String TOKEN;
    public String UID;
}
