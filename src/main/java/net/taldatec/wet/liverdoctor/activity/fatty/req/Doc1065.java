package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 查询专家
 */

public class Doc1065 extends BaseZFGNetRequestBean {
    /**
     * BEGIN and SIZE page the results, and both are Strings, so nothing here checks for a negative
     * or zero SIZE.
     */
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 关键字　KEYWORD
     */
    public String KEYWORD;
    /**
     * 角色　ROLE
     */
    public String ROLE;
    /**
     * 地区　REGION
     */
    public String REGION;
    /**
     * 开始分页　BEGIN
     */
    public String BEGIN;
    /**
     * 查看多少　SIZE
     */
    public String SIZE;
}
