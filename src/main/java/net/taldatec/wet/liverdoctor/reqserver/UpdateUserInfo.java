/*
 * Carries a profile change for one userid: photo, nickname and sex as strings. The example photo
 * value is a relative path, and sex is given as 0.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

//更新用户信息
public class UpdateUserInfo extends BaseBJNetRequestBean {

    /**
     * photo : ./vod/photo/2017-03-24/1490339671116.png
     * sex : 0
     */

    public String userid;
    public String photo;
    public String nickname;
    public String sex;

}
