package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 0随访图标
 * 说明： 类名      功能         　备注
 * MedicineType  错误信息 　 datatype =[class net.sxwzy.wet.bean.MedicineType]
 * <p>
 * 参数字段(请求数据)			是否必填			含义		备注
 * TOKEN				是				token
 * SIGN					是				防刷机制标识
 * UID					是				用户ID		填空时为当前用户
 * SERVE_ID				是				管理标识id
 * <p>
 * 参数字段(返回数据)				否				含义		备注
 * FINDDATE				否						最近一次随访时间
 * RECODE_DATE			否						最近一次计划日期
 * IMG					是						随访状态
 */
public class GetMake40066 extends BaseZFGNetRequestBean {

    /**
     * An empty UID means the current user; SERVE_ID selects the management item.
     */
    public String UID;
    public String SIGN;
    public String TOKEN;
    /**
     * The response gives the latest follow-up date, the latest planned date, and a status image.
     */
    public String SERVE_ID;
}
