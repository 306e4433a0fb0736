package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * //获取计划信息
 * 100086	Plan
 * 我方项目： 肝病
 * 目标服务地址： plan.ashx
 * 记录编号
 * 描述：
 */
public class GetPlan40061 extends BaseNetRequestBean{
    /**
     * SIGN and TOKEN go with UID; BEGIN is the start date of the plan.
     */
    public String UID;
    public String SIGN;
    public String TOKEN;
    /**
     * 起始日期
     */
    public String BEGIN;
}
