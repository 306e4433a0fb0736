/*
 * Wraps RepMMyQuestionDetailBean results, with TOTALSIZE held as a String rather than an int.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppMMyQuestionDetailBean extends BaseBean {
    public List<RepMMyQuestionDetailBean> RESULT;
    public String TOTALSIZE;
}
