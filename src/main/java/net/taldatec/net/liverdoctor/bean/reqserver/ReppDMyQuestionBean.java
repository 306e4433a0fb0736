/*
 * Carries a page of RepDMyQuestionBean results and a TOTALSIZE count, on top of whatever BaseBean
 * holds.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppDMyQuestionBean extends BaseBean {

    public List<RepDMyQuestionBean> RESULT;
    public String TOTALSIZE;
}
