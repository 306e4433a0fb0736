/*
 * Test-results request that selects by TYPE, a string the caller sets next to UID, TOKEN and SIGN.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 查看检验
 */

public class Jianbao1028 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 类型　TYPE
     */
    public String TYPE;
}
