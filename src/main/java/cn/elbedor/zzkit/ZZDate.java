/*
 * Static date helpers built on SimpleDateFormat with Locale.CHINA. They format the current time in
 * several patterns, split a yyyy-MM-dd string into its parts, and compare or describe a yyyy-MM-dd
 * HH:mm:ss timestamp relative to now. Every call creates its own formatter.
 */
package cn.elbedor.zzkit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：日期工具，日期格式 yyyy-MM-dd HH:mm:ss
 */
public class ZZDate {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * A fresh SimpleDateFormat per call, because that class is not thread-safe and a shared
     * instance would need locking.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getDate() {
        return format(FULL, new Date());
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getDateYMD() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * 当前时分 HH:mm
     */
    public static String getNowHourAndMin() {
        return format("HH:mm", new Date());
    }

    /**
     * "yyyy-MM-dd"中的年
     */
    public static String getYear(String date) {
        // Splits on '-'. A string without '-' returns whole here, while getMonth and getDay throw
        // ArrayIndexOutOfBoundsException on it.
        return date.split("-")[0];
    }

    /**
     * "yyyy-MM-dd"中的月
     */
    public static String getMonth(String date) {
        return date.split("-")[1];
    }

    /**
     * "yyyy-MM-dd"中的日
     */
    public static String getDay(String date) {
        return date.split("-")[2];
    }

    /**
     * 早于当前时间时返回true；无法解析时返回false
     */
    public static boolean isBeforeNow(String time) {
        try {
            // Unparseable text gives false. A null time throws NullPointerException, which this
            // catch does not handle.
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(time).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 友好时间：刚刚、x分钟前、x小时前、x天前，超过30天显示日期
     */
    public static String friendly_time(String time) {
        Date date;
        try {
            date = new SimpleDateFormat(FULL, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            // Text that does not parse is returned unchanged.
            return time;
        }
        // Elapsed whole seconds. A future timestamp gives a negative value, which is below 60 and
        // shows as 刚刚.
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            // Example: diff 7,300 s is not below 3600 but is below 86400, so the result is
            // 7300/3600 = 2 小时前.
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30) {
            return diff / 86400 + "天前";
        }
        // At 30 days or more the method falls through to the plain yyyy-MM-dd date.
        return format("yyyy-MM-dd", date);
    }
}
