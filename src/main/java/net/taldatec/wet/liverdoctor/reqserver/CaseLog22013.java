package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 初复诊的病历详细
 * 说明： 类名      功能         　备注
 * OkString  返回   datatype=net.sxwzy.wet.bean.OkString
 * 参数字段(请求数据)		是否必填		含义		备注
 * ID			是			信息类型		固定参数：health_info
 */
public class CaseLog22013 extends BaseNetRequestBean {
    /** 病历ID - ComulogDetailBean.id
     *
     */
    public String ID;
    /**
     * 记录日期 固定字段（time） - ComulogDetailBean.time
     */
    public String CID;
}
