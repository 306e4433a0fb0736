// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: AgeUtils.
package com.yolanda.health.qnblesdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AgeUtils {

    /** 周岁；生日在今天之后时为负 */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        if (birth.after(now)) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    public static Date getBirthDayByAge(int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        return calendar.getTime();
    }

    public static String formatDate(Date date) {
        return date == null ? "null" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
