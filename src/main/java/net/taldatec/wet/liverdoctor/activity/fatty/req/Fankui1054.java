/*
 * System feedback request. Like the user feedback class it has CONTENT and IMAGE, and it adds an
 * FID field that the user feedback class lacks.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 系统反馈
 */

public class Fankui1054 extends BaseZFGNetRequestBean {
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
    /**
     * FID
     */
    public String FID;
}
