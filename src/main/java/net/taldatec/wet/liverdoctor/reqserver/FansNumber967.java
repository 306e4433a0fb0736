package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 获取用户粉丝数
 请求方式：GET
 */
public class FansNumber967 extends BaseBJNetRequestBean{

    public String  uid;//用户id
    public String  usource;//来源 主要有 android 0  ios 1  wap 2 （必传参数）
    /**
     * An MD5 signature over uid, usource, the token, the time and a server-side key.
     */
    public String   sign;//签名md5（sign=” .md5($params[‘uid’].$params[‘usource’].$token.$time.$admininterface[‘sign’])）
}
