/*
 * Eight public String fields for a profile edit, including STEP, which Msg2Set1001, Msg3Set1001
 * and Msg4Set1001 also carry.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 个人信息编辑
 */
public class Msg1Set1001 extends BaseZFGNetRequestBean {
    public String UID;
    //真实姓名
    public String REALNAME;
    //步骤
    public String STEP;
    //口令
    public String TOKEN;
    //用于拼接
    public String SIGN;
    public String IMG;
    //性别
    public String SEX;
    //生日
    public String BIRTHDAY;
}
