/*
 * Request for viewing banners: besides the common UID, TOKEN and SIGN it carries one TYPE string,
 * which is null until assigned.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.req;

import net.taldatec.wet.liverdoctor.activity.fatty.bean.BaseZFGNetRequestBean;

/**
 * 查看banner
 */

public class Banner1014 extends BaseZFGNetRequestBean {
    public String UID;
    public String TOKEN;
    public String SIGN;
    /**
     * 专科ID 　TYPE
     */
    public String TYPE;
}
