/*
 * UID, TYPE and BEGIN on BaseNetRequestBean, the same trio as History22004 and MoneyStatus21017.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 医生端我的服务
 */
public class MyService21007 extends BaseNetRequestBean{

    public String UID;
    public String TYPE;
    public String BEGIN;
}
