/*
 * Carries a TOKEN and USER_ID pair as strings on BaseNetRequestBean.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class UpToken140037 extends BaseNetRequestBean {

    public String TOKEN;
    public String USER_ID;

}
