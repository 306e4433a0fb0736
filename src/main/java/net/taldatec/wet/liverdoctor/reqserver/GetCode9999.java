package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 获取手机验证码
 请求方式：GET
 参数名称	是否必填	含义	备注
 act	是	短信类型	1:注册，2:忘记密码
 phone	是	手机号
 project	固定参数	public
 <p>
 返回数据
 参数字段(返回数据)	否	含义	备注
 code	否	返回状态码
 result	否	返回描述
 */
public class GetCode9999 extends BaseBJNetRequestBean {
    /**
     * act 1 registers and act 2 recovers a password; project is a fixed parameter.
     */
    public String act; //     ");//：短信类型  1:注册，2:忘记密码
    public String phone; //     ");// = phone;//：手机号
    public String project;//= "pub";//：固定参数
    public String code;
}
