/*
 * Request holding a DOCTOR_ID alongside the ID, both as strings.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

//收藏删除
//ID (required) 收藏ID
public class ReqDRecoveryDeleteBean extends BaseNetRequestBean {

    public String DOCTOR_ID;
    public String ID;
}
