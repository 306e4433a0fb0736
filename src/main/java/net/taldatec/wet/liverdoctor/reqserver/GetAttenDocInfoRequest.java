package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 获取医生详细信息
 * 说明： 类名      功能         　备注
 * DoctorBaseInfo  医生基本信息  datatype =[class net.sxwzy.wet.bean.DoctorBaseInfo]
 * <p>
 * 参数字段(请求数据)			是否必填			含义		备注
 * club_ids				是				多个医生id		用逗号相隔
 */
public class GetAttenDocInfoRequest extends BaseBJNetRequestBean {

    /**
     * Several doctor IDs joined by commas.
     */
    public String club_ids;//    是    用逗号相隔的多个医生id
}
