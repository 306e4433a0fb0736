package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 获取基本信息和总疾病列表
 * 说明： 类名      功能         　备注
 * OkString  返回   datatype=net.sxwzy.wet.bean.OkString
 * 参数字段(请求数据)		是否必填		含义		备注
 * ID			是			信息类型		固定参数：health_info
 */
public class BasicInfo22002 extends BaseNetRequestBean {
    /**
     * One request returns both the basic information and the full disease list for this user.
     */
    public String UID;


}
