package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

public class Basic20038 extends BaseZFGNetRequestBean {
    /**
     * Numeric and coded fields such as BWEIGHT (0, 1 or 2), MOTION, HEIGHT, WEIGHT and AIM are all
     * Strings, so the documented codes and the yyyy-MM-DD BIRTHDAY format are conventions only and
     * are never checked here.
     */
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 头像　IMG
     */
    public String IMG;
    /**
     * 真实姓名　REALNAME
     */
    public String REALNAME;
    /**
     * 性别 MALE或FEMALE　SEX
     */
    public String SEX;
    /**
     * 生日 yyyy-MM-DD BIRTHDAY
     */
    public String BIRTHDAY;
    /**
     * 职业　OCCUPATION
     */
    public String OCCUPATION;
    /**
     * 生育情况 0无1一胎2二胎　BWEIGHT
     */
    public String BWEIGHT;
    /**
     * 运动情况　0基本不运动...　MOTION
     */
    public String MOTION;
    /**
     *  HEIGHT
     */
    public String HEIGHT;
    /**
     * 现在体重　WEIGHT
     */
    public String WEIGHT;
    /**
     * 目标体重　AIM
     */
    public String AIM;
    /**
     * 体型　SHAPE
     */
    public String SHAPE;

}
