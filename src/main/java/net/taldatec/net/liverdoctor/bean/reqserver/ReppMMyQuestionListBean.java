/*
 * Wraps RepMMyQuestionListBean results. TOTALSIZE stays a String, so callers must parse it
 * themselves.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppMMyQuestionListBean extends BaseBean {
    public List<RepMMyQuestionListBean> RESULT;
    public String TOTALSIZE;
}
