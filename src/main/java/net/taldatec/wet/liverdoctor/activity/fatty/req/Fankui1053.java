/*
 * User feedback request with CONTENT and IMAGE strings; no length limit or null check applies
 * here.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 用户反馈
 */

public class Fankui1053 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 内容　CONTENT
     */
    public String CONTENT;
    /**
     * IMAGE
     */
    public String IMAGE;
}
