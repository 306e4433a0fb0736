/*
 * Three strings from a points query. recent_expired_time arrives as "yyyy-MM-dd HH:mm:ss" text,
 * not as a date type.
 */
package net.taldatec.wet.liverdoctor.bean;

public class SelectJifenBean extends BaseBean{

    /**
     * recent_expire_point : 100
     * point : 50
     * recent_expired_time : 2017-06-18 17:12:04
     */

    public String recent_expire_point;
    public String point;
    public String recent_expired_time;
}
