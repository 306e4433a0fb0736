package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**编辑病情时候的接口
 * 426  //根绝ID获取疾病
 * 100086	Disease
 * 我方项目： 肝病
 * 目标服务地址： disease.ashx
 * 交易码：20014
 * 描述：
 */
public class Disease22014 extends BaseNetRequestBean {
    /**
     * 记录编号
     */
    public String ID;
}
