/*
 * User profile strings. realname and photo are empty in the sample, and token sits beside the
 * profile fields.
 */
package net.taldatec.wet.liverdoctor.bean;

public class UserInfoBean extends BaseBean{
    /**
     * realname :
     * nickname : 测试号
     * sex : 1
     * photo :
     * points : 0
     */

    public String realname;
    public String nickname;
    public String sex;
    public String photo;
    public String points;
    public String token;
}
