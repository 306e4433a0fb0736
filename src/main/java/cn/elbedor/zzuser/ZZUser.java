/*
 * Bean holding the logged-in user's profile fields, each with a plain getter and setter and no
 * validation or derived values. Every field starts unset: the strings as null, lvl as 0 and
 * logintime as 0. A freshly built instance therefore cannot be told apart from one where those
 * zeros were set on purpose.
 */
package cn.elbedor.zzuser;

/**
 * 登录用户，由 ZZUserHelper 存取
 */
public class ZZUser {

    private String userid;
    private String phone;
    private String nickname;
    private String picture;
    private String introduction;
    /** 是否设置了支付密码 */
    private String key;
    /**
     * A primitive int, so a level that was never set reads as 0.
     */
    private int lvl;
    private long logintime;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getLvl() {
        return lvl;
    }

    public void setLvl(int lvl) {
        this.lvl = lvl;
    }

    public long getLogintime() {
        return logintime;
    }

    public void setLogintime(long logintime) {
        this.logintime = logintime;
    }
}
