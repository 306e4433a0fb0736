/*
 * Holds patient orders with status, times and record flag, plus TOTALSIZE and NUMBER kept as text.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

public class MyPhoneBean extends BaseBean {

    public String TOTALSIZE;
    public String NUMBER;

    public ArrayList<PatientPhoneBean> ORDERLIST;

    /**
     * ORDER_ID, PATIENT_ID and ISRECORD are ints and read 0 when unset.
     */
    public static class PatientPhoneBean {
        public int ORDER_ID;
        public int PATIENT_ID;
        public String STATUS;
        public String DOTIME;
        public String SEX;
        public String AGE;
        public String NICKNAME;
        public int ISRECORD;
        public String TIME;

    }
}
