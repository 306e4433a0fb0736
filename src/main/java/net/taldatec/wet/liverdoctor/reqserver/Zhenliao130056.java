/*
 * Carries a record entry's time, comments, file list, role and patient id as strings on
 * BaseNetRequestBean. As the example shows, RECORD_FJ packs several file names into one
 * comma-separated string.
 */
package net.taldatec.wet.liverdoctor.reqserver;

import net.taldatec.wet.liverdoctor.bean.BaseNetRequestBean;

public class Zhenliao130056 extends BaseNetRequestBean {


    /**
     * RECORD_TIME : 2016-09-02 10:10:00
     * RECORD_FJ : 12301406548149270.jpg,12301406548164680.jpg
     * ROLE : 3
     */

    public String TOKEN;
    public String RECORD_TIME;
    public String ID;
    public String COMMENTS;
    public String RECORD_FJ;
    public String ROLE;
    public String PATIENT_ID;

}
