/*
 * Combines a weekly availability grid with the patient orders booked against it. WAITING_TIME
 * holds seven day slots, each with AM and PM strings plus four view ids, and ORDERLIST lists
 * booked patients with times and record state.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

public class MyAppointmentBean extends BaseBean {

    public String NEXTWEEK;
    public String WEEKNUMBER;
    public WaittingBean WAITING_TIME;
    public String IS_WEEK;
    public ArrayList<PatientAppointmentBean> ORDERLIST;


    /**
     * The four int view ids default to 0 until assigned.
     */
    public static class AppointmentBean {
        public int checkBoxIdAm;
        public int checkBoxIdPm;
        public int textViewIdAm;
        public int textViewIdPm;
        
        public String AM;
        public String PM;

    }

    public static class WaittingBean {
        public AppointmentBean WEEK1;
        public AppointmentBean WEEK2;
        public AppointmentBean WEEK3;
        public AppointmentBean WEEK4;
        public AppointmentBean WEEK5;
        public AppointmentBean WEEK6;
        public AppointmentBean WEEK7;
        
    }
    /**
     * PATIENT_ID, RECORD_ID and ISRECORD are ints, so a missing value reads as 0.
     */
    public static class PatientAppointmentBean{
        public int PATIENT_ID;
        public String STATUS;
        public String TIME_TYPE;
        public String SEX;
        public String AGE;
        public String NICKNAME;
        public String TIME;
        public String SELECT_TIME;
        public int RECORD_ID;
        public int ISRECORD;

    }
}
