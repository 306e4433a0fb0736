/*
 * Request holding RECORDID and USERTYPE, both upper-case strings without separators.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqDLaboratorySheetBean extends BaseNetRequestBean {

    public String RECORDID;

    public String USERTYPE;

}
