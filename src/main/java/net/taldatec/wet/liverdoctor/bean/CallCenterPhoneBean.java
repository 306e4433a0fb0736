package net.taldatec.wet.liverdoctor.bean;

/** 网络调用电话的bean */

public class CallCenterPhoneBean extends BaseBean {

    /** 电话号码 */
    public String CALLCENTER_PHONE;

}
