/*
 * Holds follow-up records for patients: a list of entries, an int total count and a top-level
 * CONTENT string separate from each entry's own CONTENT.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class FollowUpPatientRecordBean extends BaseBean {
    public int TOTALSIZE;
    public String CONTENT;
    public List<PatientRecordBean> RESULT;

    public static class PatientRecordBean {
        public int PATIENT_ID;
        public String NAME;
        public String SEX;
        public String AGE;
        public String LAST_RECORD;
        public String TYPE;
        public String CONTENT;

    }
}
