/*
 * Request bean whose only field beyond the shared SIGN, TOKEN and UID strings is DID.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 帖子点赞
 */

public class Zan20043 extends BaseZFGNetRequestBean {
    public String DID;//帖子id
    public String SIGN;
    public String TOKEN;
    public String UID;
}
