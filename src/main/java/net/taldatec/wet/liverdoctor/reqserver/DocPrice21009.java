package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 根据医生的问诊价格列表
 * 说明： 类名      功能         　备注
 * DocPrice  信息内容 　 datatype =[class net.sxwzy.wet.bean.DocPrice]
 */
public class DocPrice21009 extends BaseNetRequestBean {
    //TYPE 否 类型固定参数为getdoctorprice
    public String TYPE;
    //DID 是 医生ID
    public String DID;
    //BEGIN 是 起始 第一次为为“-”
    public String BEGIN;
}
