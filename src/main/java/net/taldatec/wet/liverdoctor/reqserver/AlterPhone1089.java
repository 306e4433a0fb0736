package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 修改手机号
 * <p>
 * 参数名称
 * 必填
 * 描述
 * userid
 * 是
 * 用户id
 * phone
 * 是
 * 要绑定的11位手机号
 * code
 * 是
 * 验证码
 * project
 * 是
 * 固定参数-pub
 * <p>
 * <p>
 * 返回值
 * code	result	是否成功判断依据
 * 成功	1	true
 * 失败	0	false
 */
public class AlterPhone1089 extends BaseBJNetRequestBean {
    /**
     * The phone must be the 11-digit number to bind, and code is the SMS verification code.
     */
    public String userid; //    是    用户id
    public String phone; //    是    要绑定的11位手机号
    public String code; //    是    验证码
    /**
     * Always the fixed value pub.
     */
    public String project; //    是    固定参数-pub
}
