/*
 * Six public String fields for occupation, rest days and exercise, sharing the STEP field with the
 * other Set1001 holders.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 职业工作更新
 */
public class Msg3Set1001 extends BaseZFGNetRequestBean {
    public String UID;
    //职业
    public String OCCUPATION;
    //休息日
    public String REST;
    //运动
    public String MOTION;
    //步骤
    public String STEP;
    //口令
    public String TOKEN;
    //加密字段
    public String SIGN;
}
