package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 修改订单
 * 说明： 类名      功能         　备注
 * ErrorTip  错误信息 　 datatype =class net.sxwzy.wet.bean.ErrorTip
 */
public class AlterOrder21011 extends BaseNetRequestBean {
    /**
     * PHONE1 and PHONE2 are extra contact numbers; ID is the order number being changed.
     */
    public String PHONE;//电话
    public String BGIMG;//病历图片
    public String BIRTH;//生日
    public String USERNAME;//名字
    public String PHONE1;//补充信息电话
    public String PHONE2;//补充信息电话2
    public String ID;//订单编号
    public String UID;//用户编号
    public String SID;//医生ID
    public String ADDRESS;//地址
    public String SEX;//性别
    public String BQDESC;//病情描述
    /**
     * Several symptom types are joined with commas.
     */
    public String BZTYPE;//病症类型逗号分隔
    public String DID;
}
