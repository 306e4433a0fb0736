package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 发送短信接口
 * 59
 * 发送短信接口
 * 用于发送验证码
 * 是否需要登录	否
 * 请求类型	get
 * <p>
 * 参数名称
 * 必填
 * 描述
 * act
 * 是
 * 操作类型
 * 1、注册
 * 2、忘记密码
 * phone
 * 是
 * 手机号
 * code
 * 是
 * 时间戳
 * userip
 * 是
 * 用户ip地址
 * project
 * 是
 * 固定参数-pub
 * <p>
 * 返回值
 * code	result	是否成功判断依据
 * 成功	1	true
 * 失败	0	false
 */
public class Duanxin1087 extends BaseBJNetRequestBean {
    /**
     * act 1 registers and act 2 recovers a password; code is a timestamp, not the SMS code.
     */
    public String act;
    public String phone;
    public String code;
    /**
     * Always the fixed value pub.
     */
    public String project;
    public String userip;
}
