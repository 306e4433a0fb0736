/*
 * Recipe keyword search paged by BEGIN and SIZE, carried with UID, TOKEN and SIGN as six public
 * Strings.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 食谱查询
 */
public class Recipe20025 extends BaseZFGNetRequestBean {
    public String UID;
    //起始
    public String BEGIN;
    //口令
    public String TOKEN;
    public String SIGN;
    //查询食谱关键词
    public String KEYWORD;
    public String SIZE;
}
