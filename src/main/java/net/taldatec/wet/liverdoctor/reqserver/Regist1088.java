/*
 * Eight lowercase Strings on BaseBJNetRequestBean, phone and passwd among them, with no checks;
 * each unset field stays null.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 注册
 */
public class Regist1088 extends BaseBJNetRequestBean{

    public String project;
    public String phone;
    public String passwd;
    public String code;
    public String nickname;
    public String usign;
    public String sponsor;
    public String usersource;
}
