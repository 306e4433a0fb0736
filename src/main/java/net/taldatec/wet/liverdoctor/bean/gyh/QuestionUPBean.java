/*
 * Order result strings. ordercode's sample has 14 digits, which is beyond int range, so keep it as
 * text.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class QuestionUPBean extends BaseBean {

    /**
     * qid : 708
     * ordercode : 14937995244881
     */

    public String qid;
    public String ordercode;
    public String alipay;

}
