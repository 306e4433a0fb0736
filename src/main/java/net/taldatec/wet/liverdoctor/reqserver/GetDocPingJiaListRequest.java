package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 获取某个医生详情评价
 * 说明： 类名      功能         　备注
 * ErrorTip  错误信息 　 datatype =class net.sxwzy.wet.bean.ErrorTip
 * <p>
 * 参数字段(请求数据)			是否必填			含义		备注
 * 参数字段(返回数据)				否				含义		备注
 */
public class GetDocPingJiaListRequest extends BaseBJNetRequestBean {
    /**
     * The doctor whose ratings are requested.
     */
    public String did;
}
