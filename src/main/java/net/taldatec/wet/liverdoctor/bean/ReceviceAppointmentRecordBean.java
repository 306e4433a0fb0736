/*
 * Holds a list of appointment orders, each giving a patient's nickname, sex, age, reservation
 * number, times, status and an int record flag.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

public class ReceviceAppointmentRecordBean extends BaseBean {

    public ArrayList<AppointmentRecordBean> ORDERLIST;


    public static class AppointmentRecordBean {
        public String NICKNAME;
        public String STATUS;
        public String TIME_TYPE;
        public String SEX;
        public String AGE;
        public String RESERVATION_NUMBER;
        public String TIME;
        public String SELECT_TIME;
        public int ISRECORD;
    }
}
