package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * //根据用户ID和时间段获取药品用药记录
 * 100086	DrugDate
 * 我方项目： 肝病
 * 目标服务地址： drugdate.ashx
 * 交易码：20015
 * 描述：
 */
public class DrugDate22015 extends BaseNetRequestBean {
    /**
     * 用户ID
     */
    public String UID;
    /**
     * 起始日期
     */
    public String STIME;
    /**
     * 结束日期
     */
    public String ETIME;
}
