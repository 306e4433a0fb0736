/*
 * Data holder for an address-book entry: name, mobile number and a sort letter. It has no logic,
 * and setSortLetters stores whatever string the caller computed.
 */
package cn.elbedor.zzkit.zzaddressbook;

/**
 * 通讯录联系人：姓名、手机号和排序用的首字母（非字母为 #）
 */
public class Contact {

    private String name;
    private String mobile;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
