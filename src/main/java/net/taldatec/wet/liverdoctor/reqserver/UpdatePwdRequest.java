/*
 * Holds phone, code and newpwd strings on BaseBJNetRequestBean. The example sets project to
 * updpwd.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

//更新密码
public class UpdatePwdRequest extends BaseBJNetRequestBean {

    /**
     * project : updpwd
     */

    public String project;
    public String phone;
    public String code;
    public String newpwd;

}
