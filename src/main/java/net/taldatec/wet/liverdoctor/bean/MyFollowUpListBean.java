/*
 * Holds a list of follow-up patients with contact and last-record details, an int total and a
 * separate CONTENT string.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

public class MyFollowUpListBean extends BaseBean {


    public ArrayList<MyFollowUpBean> RESULT;
    /**
     * Defaults to 0 when unset.
     */
    public int TOTALSIZE;
    public String CONTENT;

    public static class MyFollowUpBean {
        public int PATIENT_ID;
        public String NAME;
        public String SEX;
        public String AGE;
        public String PHONE_NUMBER;
        public String LAST_RECORD;
        public String TYPE;
        /** 上次随访间隔时间 每天/每周/每两周/每月 */
        public int INTERVAL;
    }

}
