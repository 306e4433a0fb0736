/*
 * Holds the rid, qid, ruid and uid strings for a BaseBJNetRequestBean request and has no logic of
 * its own.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

public class SubmitPicBean extends BaseBJNetRequestBean {

    public String rid;
    public String qid;
    public String ruid;
    public String uid;

}
