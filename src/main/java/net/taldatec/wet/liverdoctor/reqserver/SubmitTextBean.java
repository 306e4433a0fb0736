/*
 * Holds the same four lowercase id strings as SubmitPicBean plus con, all on the
 * BaseBJNetRequestBean base.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseBJNetRequestBean;

public class SubmitTextBean extends BaseBJNetRequestBean {

    public String rid;
    public String qid;
    public String ruid;
    public String con;
    public String uid;

}
