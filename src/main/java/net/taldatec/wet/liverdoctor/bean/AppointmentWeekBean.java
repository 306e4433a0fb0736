/*
 * Models a weekly availability grid: WAITING_TIME holds seven day slots, each with morning and
 * afternoon strings.
 */
package net.taldatec.wet.liverdoctor.bean;

public class AppointmentWeekBean extends BaseBean {

    public WaittingBean WAITING_TIME;

    public static class AppointmentBean  {
        public String AM;
        public String PM;

    }

    /**
     * One field per day and no array, so each day is reached by name.
     */
    public static class WaittingBean {
        public AppointmentBean WEEK1;
        public AppointmentBean WEEK2;
        public AppointmentBean WEEK3;
        public AppointmentBean WEEK4;
        public AppointmentBean WEEK5;
        public AppointmentBean WEEK6;
        public AppointmentBean WEEK7;

    }
}
