/*
 * Wraps RepMMyQuestionDetailBean records with TOTALSIZE as text. The sample shows 3 against a
 * single RESULT entry, so the list size is not the total.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class ReppMMyQuestionDetailBean extends BaseBean{

    /**
     * TOTALSIZE : 3
     * RESULT : [{"ID":"4","USER_ID":"10","CONTENT":"search 财不是","CREATE_TIME":"2017-06-27 16:54:42","ISREAD":"1"}]
     */

    public String TOTALSIZE;
    public List<RepMMyQuestionDetailBean> RESULT;

    
}
