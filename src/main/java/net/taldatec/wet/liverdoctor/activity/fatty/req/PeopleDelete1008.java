/*
 * Names the record to delete by ID, together with UID, SIGN and TOKEN, all public Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 删除人员
 */
public class PeopleDelete1008 extends BaseZFGNetRequestBean {
    //user id
    public String UID;
    public String ID;
    //字符串拼接后 md5
    public String SIGN;
    //口令
    public String TOKEN;

}
