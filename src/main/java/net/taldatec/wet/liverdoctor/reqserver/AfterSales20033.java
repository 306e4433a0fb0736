package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 售后内容
 *   类名               功能                     　备注
 * StoreDetails       退款类　  datatype =class net.sxwzy.wet.bean.StoreDetails
 */
public class AfterSales20033 extends BaseZFGNetRequestBean {
    /**
     * MID is the goods or service category and STYPE the after-sales type.
     */
    public String MID;//：商品或服务类别　
    public String TOTAL;//：数量
    public String STYPE;//：售后类型
    public String ORDERCODE;//：订单编号
    public String CONTENTE;//：问题详细
    public String IMG;//：图片视频

    /**
     * TOKEN, SIGN and UID are the credentials the fatty-liver request base expects.
     */
    public String TOKEN;//服务码
    public String SIGN;//签名验证码
    public String UID;//实体ID 编号

}
