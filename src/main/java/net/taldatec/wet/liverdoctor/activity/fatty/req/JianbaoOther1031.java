/*
 * Other-test request. TYPE names the test and VALUE holds its result as text, so numbers must be
 * formatted by the caller.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 其他检查
 */

public class JianbaoOther1031 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 类型　TYPE 女
     */
    public String TYPE;
    /**
     * 值　VALUE
     */
    public String VALUE;
}
