/*
 * Request carrying only LOGINNAME, written without the underscore that other beans use.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDForgetPwdBean extends BaseNetRequestBean{

    public  String  LOGINNAME;

}
