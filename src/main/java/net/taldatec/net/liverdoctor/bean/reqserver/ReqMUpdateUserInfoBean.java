package net.taldatec.net.liverdoctor.bean.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * SEX uses 0 for female and 1 for male; the notes list TYPE as required.
 */
public class ReqMUpdateUserInfoBean extends BaseNetRequestBean{

//    EMAIL	否	电子邮件
//    HISTORY	否	既往病史
//    NICKNAME	是	昵称
//    NICKNAME	否	昵称
//    SEX	否	性别（0,女，1，男）
//    TYPE	是	类型
//    USERNAME	否	姓名

    /**
     * AGE : 12
     * ALLERGY : 你过敏
     * PATIENT_ID : 11
     * FAMHIS : aaa
     * HISTORY : 历史
     * MARRIED : 结婚否
     */

    public String AGE;

    public String ALLERGY;

    public String PATIENT_ID;

    public String FAMHIS;

    public String HISTORY;

    public String MARRIED;
    public String EMAIL;
    public String NICKNAME;
    public String SEX;

    public String TYPE;
    public String PHONE;
    public String USERNAME;
}
