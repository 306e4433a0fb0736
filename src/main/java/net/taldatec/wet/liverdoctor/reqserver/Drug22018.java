package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * //获取服药提醒数据
 * 100086	Drug
 * 我方项目： 肝病
 * 目标服务地址： drug.ashx
 * 交易码：22018
 * 描述：
 */
public class Drug22018 extends BaseNetRequestBean {
    /**
     * 用户ID
     */
    public String UID;
    /**
     * 日期 可以为空
     */
    public String MED_DATE;
}
