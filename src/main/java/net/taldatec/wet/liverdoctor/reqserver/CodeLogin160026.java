package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 验证医生手机号码-验证码登录及自动注册
 * 说明： 类名      功能         　备注
 * OkString  返回   datatype=net.sxwzy.wet.bean.OkString
 * 参数字段(请求数据)		是否必填		含义		备注
 * SIGN			是			签名验证字段		固定：TRUE
 * OS				是			OS编号		固定：1
 * PROJECT			是			固定参数		固定：pub
 * PHONE			是			手机号
 * CODE			是			短信验证码
 * ACT			是			验证码类型		注册或登录1
 */
public class CodeLogin160026 extends BaseNetRequestBean {
    /**
     * ACT is 1 for register or login, OS is fixed at 1, and PROJECT is fixed at pub.
     */
    public String PHONE;
    public String ACT;//注册或登录1
    public String OS;
    /**
     * The SMS code that logs the doctor in and registers them automatically if needed.
     */
    public String CODE; //    是    短信验证码
    public String PROJECT;
}
