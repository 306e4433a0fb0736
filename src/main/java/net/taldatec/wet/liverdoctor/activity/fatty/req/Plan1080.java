/*
 * Paged plan list filtered by TYPE; BEGIN and SIZE are Strings, so callers convert any numbers
 * themselves.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 计划列表
 */
public class Plan1080 extends BaseZFGNetRequestBean {
    public String UID;
    //计划状态
    public String TYPE;
    //起始位
    public String BEGIN;
    //获取长度
    public String SIZE;
    //token
    public String TOKEN;
    //加密字符串
    public String SIGN;
}
