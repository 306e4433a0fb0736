/*
 * Carries a smaller set of the lowercase fields used by Tiwen809: uid, ques_from, did, age,
 * agetype, sex and con. In the example, sex is sent as the text 男.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

public class TiwenReqserver extends BaseBJNetRequestBean {
    /**
     * ques_from : 5
     * did : 65
     * age : 18
     * agetype : 1
     * sex : 男
     * con : test
     */

    public String uid;
    public String ques_from;
    public String did;
    public String age;
    public String agetype;
    public String sex;
    public String con;

}
