/*
 * Request fields for a paged lookup by expert id, with page number and size as strings.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

public class Advice9999 extends BaseBJNetRequestBean {

    /**
     * 是 专家id
     */
    public String expert_id;
    /**
     * 是 0
     */
    public String page;
    /**
     * 是 0 页大小
     */
    public String page_size;
}
