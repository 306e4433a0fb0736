package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

/**
 * 基本信息
 * 说明： 类名      功能         　备注
 * OkString  返回   datatype=net.sxwzy.wet.bean.OkString
 * 参数字段(请求数据)		是否必填		含义		备注
 * ID			是			信息类型		固定参数：health_info
 */
public class BasicInfo22000 extends BaseNetRequestBean {
    public String HEADIMG;//：头像
    public String USERNAME;//：姓名
    /**
     * SEX is 0 for female and 1 for male; HEIGHT is in cm and WEIGHT in kg.
     */
    public String SEX;//性别0女1男
    public String BIRTH;//出生日期
    public String JOB;//：职业
    public String HEIGHT;//：身高cm
    public String WEIGHT;//：体重kg
    public String AREA;//：地区
    public String UID;//：用户ID
    /**
     * ID is a fixed field, not a user identifier; UID names the user.
     */
    public String ID;//：固定字段（圆形图片）
    public String SHAPE;//：体型
    public String SPORTS;//：运动多少
    /**
     * The _VAL and _TEXT fields carry the coded value and display text for shape, sports and job.
     */
    public String SHAPE_VAL;
    public String SPORTS_VAL;
    public String JOB_VAL;
    public String SPORTS_TEXT;
    public String JOB_TYPE;
    public String MOBILE;
//    Title:便签标题 （头像返回 头像地址+type）(0或者1)
//    Value:标签值(0或者1)


}
