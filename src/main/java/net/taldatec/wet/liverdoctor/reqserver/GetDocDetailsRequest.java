package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 获取医生详细信息
 请求方式：GET
 参数名称	是否必填	含义	备注
 clubid	是	医生id
 */
public class GetDocDetailsRequest extends BaseBJNetRequestBean{

    /**
     * Required doctor ID.
     */
    public String clubid;//   ");//：医生id
}
