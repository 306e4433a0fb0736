/*
 * Adds a single lowercase uid field to BaseBJNetRequestBean and declares nothing else.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

/**
 * 获取用户信息
 */

public class GetUserInfoRequest extends BaseBJNetRequestBean {
    public String uid;

}
