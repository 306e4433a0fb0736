/*
 * Request holding LEVELS and REGION_CODE, both kept as strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class ReqHospitalBean extends BaseNetRequestBean {

    public String LEVELS;

    public String REGION_CODE;

}
