/*
 * USER_ID, TYPE, CONTENT and POSITION as public Strings on BaseNetRequestBean, each null until a
 * caller sets it.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class New_MUserCenterFragment130015 extends BaseNetRequestBean {

    public String USER_ID;
    public String TYPE;
    public String CONTENT;
    public String POSITION;
}
