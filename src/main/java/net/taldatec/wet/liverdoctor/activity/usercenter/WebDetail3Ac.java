package net.taldatec.wet.liverdoctor.activity.usercenter;

/**
 * 购物车等商城页面：与 WebDetailAc 相同（"url"、"close"，gopay 链接走支付）
 */
public class WebDetail3Ac extends WebDetailAc {
}
