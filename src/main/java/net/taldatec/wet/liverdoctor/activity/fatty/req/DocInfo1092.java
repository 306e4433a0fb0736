/*
 * Doctor details request that names the target by USERID; UID, TOKEN and SIGN are separate strings
 * set by the caller.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 医生信息详情
 */

public class DocInfo1092 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 用户ID　USERID
     */
    public String USERID;
}
