/*
 * Thirteen public String fields on BaseNetRequestBean; a caller sets those it needs and the rest
 * stay null.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 医生端获取手机服务列表
 */
public class PhoneDoc21001 extends BaseNetRequestBean{

    public String UID;
    public String USERNAME;
    public String BIRTH;
    public String DID;
    /**
     * PHONE, PHONE1 and PHONE2 are separate fields, so setting one leaves the others unchanged.
     */
    public String PHONE2;
    public String SID;
    public String BQDESC;
    public String SEX;
    public String BZTYPE;
    public String PHONE;
    public String ADDRESS;
    public String BGIMG;
    public String PHONE1;
    
}
