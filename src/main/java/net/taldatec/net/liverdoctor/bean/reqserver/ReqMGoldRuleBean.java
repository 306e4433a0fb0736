/*
 * Request carrying a single TYPE string on top of BaseNetRequestBean.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqMGoldRuleBean extends BaseNetRequestBean{

    public  String TYPE;

}
