/*
 * Holds the fields of one login as Strings. Most profile fields match names in DocInfoBean and
 * DocListBean.DocList; ip, issb and token appear in neither.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.bean;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class LoginBean extends BaseBean {

    public String id;
    public String org;
    public String username;
    public String realname;
    public String type;
    public String summary;
    public String hospital;
    public String education;
    public String department;
    public String professional;
    public String status;
    public String idcard;
    public String idnumber;
    public String region;
    public String role;
    public String rcode;
    public String create_time;
    public String sponsor;
    public String threetype;
    public String threeid;
    public String ip;
    public String issb;
    /**
     * token is a plain public field with no accessor, so any code holding the bean can read or
     * overwrite it.
     */
    public String token;
}
