/*
 * Date arithmetic on Calendar in the default time zone. Every method copies the input into a new
 * Calendar, so the passed Date is never changed.
 */
package net.taldatec.wet.liverdoctor.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期推算工具，一周从周一开始
 */
public class TimeUtil {

    /**
     * Calendar.add carries overflow into larger fields and clamps the day, so the 31st plus one
     * month in a 30-day month becomes the 30th.
     */
    private static Date add(Date date, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, amount);
        return c.getTime();
    }

    /**
     * date 之后 day 天（负数为之前）
     */
    public static Date getAfterDay(Date date, int day) {
        return add(date, Calendar.DAY_OF_MONTH, day);
    }

    /**
     * date 之后 week 周
     */
    public static Date getAfterWeek(Date date, int week) {
        return add(date, Calendar.WEEK_OF_YEAR, week);
    }

    /**
     * date 之后 month 个月
     */
    public static Date getAfterMonth(Date date, int month) {
        return add(date, Calendar.MONTH, month);
    }

    /**
     * date 之后 year 年
     */
    public static Date getAfterYear(Date date, int year) {
        return add(date, Calendar.YEAR, year);
    }

    /**
     * date 所在周的周一（时分秒不变）
     */
    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Maps DAY_OF_WEEK (Sunday 1 through Saturday 7) to days since Monday. Monday gives
        // (2+5)%7 = 0 and Sunday gives (1+5)%7 = 6, so Sunday belongs to the week that began six
        // days earlier.
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -offset);
        return c.getTime();
    }

    /**
     * date 所在周的周日
     */
    public static Date getLastDayOfWeek(Date date) {
        // Monday plus six days, keeping the input's time of day.
        return getAfterDay(getFirstDayOfWeek(date), 6);
    }

    /**
     * date 所在月的第一天
     */
    public static Date getFirstDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /**
     * date 所在月的最后一天
     */
    public static Date getLastDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // getActualMaximum respects month length and leap years, giving 29 for February in a leap
        // year.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /**
     * 本周一零点的毫秒数
     */
    public static long getWeekStartDate() {
        Calendar c = Calendar.getInstance();
        // Reuses getFirstDayOfWeek, then zeroes every time field down to milliseconds to reach
        // midnight.
        c.setTime(getFirstDayOfWeek(new Date()));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
