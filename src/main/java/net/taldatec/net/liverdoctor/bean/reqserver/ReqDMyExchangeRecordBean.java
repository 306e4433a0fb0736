/*
 * Request carrying just a LOGIN_NAME string on top of BaseNetRequestBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDMyExchangeRecordBean extends BaseNetRequestBean {

    public String LOGIN_NAME;

}
