/*
 * Paged people search with KEYWORD, TYPE, BEGIN and SIZE beside UID, TOKEN and SIGN, seven public
 * Strings in all.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 搜索功能
 */
public class SearchPeople1125 extends BaseZFGNetRequestBean {
    public String UID;
    //是否为查询标志
    public String TYPE;
    //查询关键字
    public String KEYWORD;
    //起始位
    public String BEGIN;
    //单页长度
    public String SIZE;
    //口令
    public String TOKEN;

    public String SIGN;
}
