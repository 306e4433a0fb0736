package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 用户对医生的评价
 * 说明： 类名      功能         　备注
 * ErrorTip  错误信息 　 datatype =class net.sxwzy.wet.bean.ErrorTip
 * 参数字段(请求数据)			是否必填			含义		备注
 * UID					否				用户id		不填是匿名
 * TYPE					是				评价类型标记	zx：咨询ys：预约
 * DID					是				医生id
 * SCORE				是				评价星级
 * REMARK				是				评价
 * ORDERCODE			是				订单编号
 */
public class Evaluate21004 extends BaseNetRequestBean {
    /**
     * All fields are required except UID; an empty UID rates anonymously.
     */
    public String ORDERCODE;
    public String DID;
    /**
     * TYPE is zx for consultation or ys for appointment.
     */
    public String TYPE;//zx：咨询ys：预约
    public String REMARK;
    public String SCORE;
    public String UID;
}
