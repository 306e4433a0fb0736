/*
 * Carries login parameters in six public String fields with no methods, so callers assign each
 * field directly.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 登陆
 */
public class Login1007 extends BaseZFGNetRequestBean {
    //登陆名 手机号码
    public String USERNAME;
    //密码
    public String PWD;
    public String SIGN;
    public String ROLE;
    //登陆方式
    public String TYPE;
    //第三方id
    public String THREEID;
}
