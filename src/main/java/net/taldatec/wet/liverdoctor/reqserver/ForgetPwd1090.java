package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * email 找回
 * 根据手机号找回密码
 * 是否需要登录	否
 * 请求类型	PUT
 * <p>
 * 参数名称
 * 必填
 * 描述
 * phone
 * 是
 * 手机号
 * code
 * 是
 * 验证码
 * newpwd
 * 是
 * 新密码（32位md5加密）
 * project
 * 是
 * 固定参数-pub
 * <p>
 * 返回值
 * code	result	是否成功判断依据
 * 成功	1	true
 * 失败	0	false
 */
public class ForgetPwd1090 extends BaseBJNetRequestBean {

    /**
     * newpwd must already be a 32-character MD5 hash; project is fixed at pub.
     */
    public String phone;
    public String code;
    public String newpwd;
    public String project;
}
