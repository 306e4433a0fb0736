package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 424  获取病情记录
 * 我方项目： 肝病
 * 目标服务地址： disease.ashx
 * 交易码：22012
 * 获取此用户下的病情表
 */
public class Disease22012 extends BaseNetRequestBean {
    /**
     * Returns the condition records for this case ID.
     */
    public String CID;
}
