/*
 * Holds three text fields returned after a recharge request.
 */
package net.taldatec.wet.liverdoctor.bean;

/**
 * 充值返回的bean
 * 
 */
public class ChargeRsponBean extends BaseBean {
    public String TRADE_NO;// 订单号
    public String PAYTYPE; // 支付方式
    public String QUERY_STR;// 客户端支付需要的参数
}
