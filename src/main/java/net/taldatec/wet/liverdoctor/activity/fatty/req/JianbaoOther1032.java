/*
 * Reads other tests filtered by GENRE, where NO asks for all categories according to its comment,
 * plus a TYPE string.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 查看其他检查
 */

public class JianbaoOther1032 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 检测类别（NO获取全部）　类别　GENRE
     */
    public String GENRE;
    /**
     * 类型　TYPE 女
     */
    public String TYPE;
}
