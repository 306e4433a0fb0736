/*
 * Atlas display request with IMAGE, a NAME category and ISDO, all plain strings set by the caller
 * alongside UID, TOKEN and SIGN.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 图谱展示
 */
public class Image00 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * IMAGE 图片
     */
    public String IMAGE;
    /**
     * NAME　类别
     */
    public String NAME;
    /**
     * ISDO
     */
    public String ISDO;
}
