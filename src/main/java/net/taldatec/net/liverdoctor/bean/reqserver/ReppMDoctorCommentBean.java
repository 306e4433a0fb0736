/*
 * Wraps RepMDoctorCommentBean results. TOTALSIZE is a String here, so parse it before counting.
 */
package net.taldatec.net.liverdoctor.bean.reqserver;

import java.util.List;

import net.taldatec.wet.liverdoctor.bean.BaseBean;

public class ReppMDoctorCommentBean extends BaseBean {
    public List<RepMDoctorCommentBean> RESULT;
    public String TOTALSIZE;
}
