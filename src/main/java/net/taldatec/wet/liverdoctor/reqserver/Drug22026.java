package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * //取随访用药信息
 * 100086	Drug
 * 我方项目： 肝病
 * 目标服务地址： drug.ashx
 * 交易码：22026
 * 描述：
 */
public class Drug22026 extends BaseNetRequestBean {
    /**
     * 随访记录编号
     */
    public String UID;
    /**
     * 随访记录日期
     */
    public String RECODE_DATE;
    /**
     * 1表示历史用药，不传表示本次的用药
     */
    public String TYPE;
}
