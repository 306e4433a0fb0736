/*
 * Converts between date text, second and millisecond timestamps, Date objects and Chinese weekday
 * names. Each method builds its own SimpleDateFormat or Calendar, so no state is shared between
 * calls. Text-to-timestamp methods parse with a fixed or given pattern and return seconds as text,
 * or null when parsing fails. Most timestamp-to-text methods take seconds, while getCreateTime,
 * getCreateTimes and getDateTimeByMillisecond take milliseconds. The difference methods compare
 * two times, and all formatting and parsing use the device's default time zone.
 */
package net.taldatec.wet.liverdoctor.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	/**
	 * 获取时间戳 精确到秒
	 */
	public static String data(String timeStr) {
		// Parses text such as 2020年01月02日03时04分05秒 in the default zone and returns whole seconds
		// since the epoch as text; dividing by 1000 drops the milliseconds. A ParseException
		// leaves re_time null, and null is returned.
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.CHINA);
		Date d;
		try {
			d = sdf.parse(timeStr);
			long l = d.getTime();
			re_time = String.valueOf(l / 1000);
			Log.d("--date:---", re_time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	//根据时间字符串得到时间戳
	public static String dataOne(String timeStr) {
		String re_time = null;
		// Seconds as above; null is returned when the text is not "yyyy-MM-dd HH:mm:ss".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date d;
		try {
			// Parsing is lenient by default, so out-of-range fields roll over; for example,
			// 2020-01-32 00:00:00 is read as 1 February.
			d = sdf.parse(timeStr);
			long l = d.getTime();
			re_time = String.valueOf(l / 1000);
			Log.d("--date:---", re_time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	/**
	 * Returns milliseconds rather than seconds for local midnight of a yyyy-MM-dd day, and returns
	 * 0 when parsing fails.
	 */
	public static long StringtoDate(String strDate) {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		long datetimes = 0;
		try {
			date = formatter.parse(strDate);
			datetimes = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return datetimes;
	}

	public static String dataDay(String timeStr) {
		String re_time = null;
		// Parses a compact day such as "20200102" at local midnight and returns seconds, or null
		// on failure.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		Date d;
		try {
			d = sdf.parse(timeStr);
			long l = d.getTime();
			re_time = String.valueOf(l / 1000);
			Log.d("--date:---", re_time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	/**
	 * Works the same as data, but content is the SimpleDateFormat pattern. A malformed pattern
	 * throws IllegalArgumentException from the constructor, and that exception is not caught here.
	 */
	public static String getTimestamp(String timeStr, String content) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat(content, Locale.CHINA);
		Date d;
		try {
			d = sdf.parse(timeStr);
			long l = d.getTime();
			re_time = String.valueOf(l / 1000);
			Log.d("--date:---", re_time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	/**
	 * Formats a second timestamp given as text as yyyy-MM-dd HH:mm:ss; multiplying by 1000L in
	 * long arithmetic gives the milliseconds Date expects. Text that is not a number throws
	 * NumberFormatException.
	 */
	public static String times(String str) {// 时间戳转换成时间
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Long times = Long.valueOf(str);
		int i = Integer.parseInt(str);
		return sdr.format(new Date(i * 1000L));
	}

	/**
	 * Does the same conversion as times(String) but keeps only month and day, for example 01-02.
	 * Unlike the static helpers, it must be called on a DateUtil instance.
	 */
	public String timeToDay(String str) {// 时间戳转换成时间
		SimpleDateFormat sdr = new SimpleDateFormat("MM-dd");
		Long times = Long.valueOf(str);
		int i = Integer.parseInt(str);
		return sdr.format(new Date(i * 1000L));
	}

	/**
	 * Formats seconds in the Chinese year-to-minute pattern and leaves out the seconds field.
	 */
	public String timet(String str) {// 时间戳转换成时间
		String times;
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
		Long l = Long.valueOf(str);
		int i = Integer.parseInt(str);
		times = sdr.format(new Date(i * 1000L));
		return times;
	}


	//转换日期格式为  MM月dd日  星期  HH:mm
	public static String times(long date) {
		// Takes milliseconds, not seconds. The # is a literal character to SimpleDateFormat and is
		// swapped afterwards for getWeek's short name, so the text reads month, day, short
		// weekday, then hour:minute.
		String times = "";
		SimpleDateFormat s = new SimpleDateFormat("MM月dd日  #  HH:mm");//这地方自己改显示样式
		times = s.format(new Date(date));
		times = times.replaceAll("#", getWeek(date)); //替換成星期
		return times;
	}

	//根據時間戳返回星期幾
	public static String getWeek(long time) {
		// Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a short name in the
		// default zone. The checks exclude one another, so at most one name is appended, and any
		// other value leaves the empty string.
		String Week = "";

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(time));
		int wek = cal.get(Calendar.DAY_OF_WEEK);
		if (wek == 1) {
			Week += "周日";
		}
		if (wek == 2) {
			Week += "周一";
		}
		if (wek == 3) {
			Week += "周二";
		}
		if (wek == 4) {
			Week += "周三";
		}
		if (wek == 5) {
			Week += "周四";
		}
		if (wek == 6) {
			Week += "周五";
		}
		if (wek == 7) {
			Week += "周六";
		}
		return Week;
	}

	/**
	 * Works like times(String) but puts hyphens between every field, which is the form weekOne and
	 * changeweekOne parse.
	 */
	public static String timesOne(String str) { // 时间戳转换成时间
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String times;
		Long l = Long.valueOf(str);
		int i = Integer.parseInt(str);
		times = sdr.format(new Date(i * 1000L));
		return times;
	}
	/**
	 * Formats an existing Date in the default zone; the three date-only helpers differ only in
	 * pattern.
	 */
	public static String dateToDays(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
	public static String dateToYM(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		return sdf.format(date);
	}
	public static String dateToDay(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		return sdf.format(date);
	}
	// 时间戳转换成时间
	public static String timesToDay(String timestamp) {
		// Static twin of timeToDay: converts seconds to MM-dd.
		SimpleDateFormat sdr = new SimpleDateFormat("MM-dd");
		Long l = Long.valueOf(timestamp);
		int i = Integer.parseInt(timestamp);
		return sdr.format(new Date(i * 1000L));
	}

	public static String getCreateTime(String createTime) {
		// Unlike the second-based helpers, createTime is already in milliseconds and is used as
		// is, so 1000 gives the first second after the epoch in the local zone.
		long l = Long.valueOf(createTime);
		Date date = new Date(l);
		SimpleDateFormat simpleFormatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		return simpleFormatter.format(date);
	}

	public static String getCreateTimes(String createTime) {
		long l = Long.valueOf(createTime);
		Date date = new Date(l);
		SimpleDateFormat simpleFormatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpleFormatter.format(date);
	}

	// 时间戳转换成时间
	public static String[] timestamp(String str) {
		// Formats the seconds with the Chinese unit characters and splits on them. split drops the
		// trailing empty piece after 秒, so 2020年01月02日03时04分05秒 becomes the six fields 2020, 01,
		// 02, 03, 04 and 05.
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		Long times = Long.valueOf(str);// 这是时间戳
		int i = Integer.parseInt(str);
		String date = sdr.format(new Date(i * 1000L));
		return date.split("[年月日时分秒]");
	}

	// 毫秒时间戳按指定格式转换成时间
	public static String getDateTimeByMillisecond(String millisecond,
												  String mode) {
		DateFormat formatter;
		// Takes millisecond input; mode is any SimpleDateFormat pattern, formatted in the default
		// locale.
		Long times = Long.valueOf(millisecond);// 这是时间戳
		Date date = new Date(times);
		formatter = new SimpleDateFormat(mode);
		return formatter.format(date);
	}

	/**
	 * Splits text already in the Chinese unit format the same way timestamp does, without
	 * converting anything.
	 */
	public String[] division(String str) {
		return str.split("[年月日时分秒]");
	}

	/**
	 * 根据日期来判断星期
	 */
	public static String changeweek(String str) {//这是时间戳
		// Turns the seconds into text and parses that text back with the same pattern before the
		// weekday is read, so the round trip ends on the same second. Returns the long 星期 name, or
		// null when the parse fails and week stays 0.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		Long times = Long.valueOf(str);// 这是时间戳
		int i = Integer.parseInt(str);
		String d = formatter.format(new Date(i * 1000L));

		// 将日期字符串转换成时间固定格式（指定格式日期date）
		int week = 0;
		try {
			Date date = formatter.parse(d);
			// 算出以后，对应的星期。我们按照西方人的习惯，星期天是第一天，星期六是第七天
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			week = cal.get(Calendar.DAY_OF_WEEK);// 利用calendar的函数直接将一个日期变成星期m
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String Week = null;
		if (week == 1) {
			Week = "星期日";
		}
		if (week == 2) {
			Week = "星期一";

		}
		if (week == 3) {
			Week = "星期二";
		}
		if (week == 4) {
			Week = "星期三";
		}
		if (week == 5) {
			Week = "星期四";
		}
		if (week == 6) {
			Week = "星期五";
		}
		if (week == 7) {
			Week = "星期六";
		}
		return Week;
	}

	// 秒级时间戳转换成时间并附加星期
	public static String getDateAndWeek(String millisecond, String mode) {
		// Although named millisecond, this parameter holds seconds. Appending 000 makes
		// milliseconds for getDateTimeByMillisecond, so 1600000000 becomes 1600000000000, while
		// changeweekOne gets the original seconds; two spaces join the two parts.
		return getDateTimeByMillisecond(millisecond + "000", mode) + "  "
				+ changeweekOne(millisecond);

	}

	/**
	 * 根据日期来判断星期
	 */
	public static String changeweekOne(String str) {
		// Does the same round trip as changeweek, through the hyphenated pattern that timesOne
		// produces.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd-HH-mm-ss");
		Long times = Long.valueOf(str);
		int i = Integer.parseInt(str);
		String d = formatter.format(new Date(i * 1000L));
		// 将日期字符串转换成时间固定格式（指定格式日期date）
		int week = 0;
		try {
			Date date = formatter.parse(d);
			// 算出以后，对应的星期。我们按照西方人的习惯，星期天是第一天，星期六是第七天
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			week = cal.get(Calendar.DAY_OF_WEEK);// 利用calendar的函数直接将一个日期变成星期m
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String Week = null;
		if (week == 1) {
			Week = "星期日";
		}
		if (week == 2) {
			Week = "星期一";

		}
		if (week == 3) {
			Week = "星期二";
		}
		if (week == 4) {
			Week = "星期三";
		}
		if (week == 5) {
			Week = "星期四";
		}
		if (week == 6) {
			Week = "星期五";
		}
		if (week == 7) {
			Week = "星期六";
		}
		return Week;
	}
	/**
	 * 获取当前年月日时分
	 *
	 * @return 当前时间
	 */
	public static String getCurrentTime() {
		// Returns the current local time to the minute, with two spaces between the date and the
		// hour.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日  HH时mm分");
		return formatter.format(new Date());
	}


	public static Date getDate(int year, int month, int day) {
		Date date = null;
		String time = "";
		// Builds year-month-day text and parses it with stringToDate, so month is read as 1-based
		// like the text pattern. The result is local midnight, or null when parsing fails.
		time = time + year + "-" + NumberUtils.formatIntegerTo2(month) + "-"
				+ NumberUtils.formatIntegerTo2(day);
		date = stringToDate(time);
		return date;
	}

	public static Date stringToDate(String time) {
		// Parses yyyy-MM-dd to local midnight and returns null on failure; leniency lets
		// 2020-13-01 roll over to January of the next year.
		Date date = null;
		// 注意format的格式要与日期String的格式相匹配
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 获取当前的时分
	 */
	public static String getCurrentHM() {
		// Returns hour and minute with no separator, as fixed-width digits such as 0930 for 9:30.
		SimpleDateFormat df = new SimpleDateFormat("HHmm");
		Date d = new Date();
		return df.format(d);
	}

	/**
	 * 获取当前的日
	 */
	public static String getCurrentDay() {
		SimpleDateFormat df = new SimpleDateFormat("dd");
		Date d = new Date();
		return df.format(d);
	}

	/**
	 * 获取当前的月
	 */
	public static String getCurrentMonth() {
		SimpleDateFormat df = new SimpleDateFormat("MM");
		Date d = new Date();
		return df.format(d);
	}

	/**
	 * 获取当前年
	 */
	public static String getCurrentYear() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy");
		Date d = new Date();
		return df.format(d);

	}
	/*
       指定日期格式，返回指定日期
    */
	public static Date timeForDate(String data) {
		// Parses a year and month such as 202001 to local midnight on the first of that month, or
		// returns null on failure.
		Date sdate = null;
		DateFormat format = new SimpleDateFormat("yyyyMM");
		try {
			sdate = format.parse(data);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sdate;
	}
	/**
	 * 根据日期来判断星期
	 */
	public  String week(String str){
		// Instance method that parses the Chinese-unit text directly rather than a timestamp.
		// Returns the long weekday name, or null when parsing fails.
		SimpleDateFormat formatter  = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		int week = 0;
		try {
			Date date = formatter.parse(str);
			Calendar cal = Calendar. getInstance();
			cal.setTime(date);
			week = cal.get(Calendar.DAY_OF_WEEK);//利用calendar的函数直接将一个日期变成星期m
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String Week=null;
		if(week==1){
			Week="星期日";
		}
		if(week==2){
			Week="星期一";

		}
		if(week==3){
			Week="星期二";
		}
		if(week==4){
			Week="星期三";
		}
		if(week==5){
			Week="星期四";
		}
		if(week==6){
			Week="星期五";
		}
		if(week==7){
			Week="星期六";
		}
		return Week;
	}
	/**
	 * 根据日期来判断星期
	 */
	public  String weekOne(String str){
		// Works the same as week, but for the hyphenated form from timesOne.
		SimpleDateFormat formatter  = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		int week = 0;
		try {
			Date date = formatter.parse(str);
			Calendar cal = Calendar. getInstance();
			cal.setTime(date);
			week = cal.get(Calendar.DAY_OF_WEEK);//利用calendar的函数直接将一个日期变成星期m
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String Week=null;
		if(week==1){
			Week="星期日";
		}
		if(week==2){
			Week="星期一";

		}
		if(week==3){
			Week="星期二";
		}
		if(week==4){
			Week="星期三";
		}
		if(week==5){
			Week="星期四";
		}
		if(week==6){
			Week="星期五";
		}
		if(week==7){
			Week="星期六";
		}
		return Week;
	}
	/**
	 * 计算时间
	 * @param str:服务器时间
	 * @return true（本机时间与服务器时间相差不超过48小时）
	 */
	public static boolean jisuan(String str) throws Exception{
		// Parses the server time and the current time through the same pattern, so now is cut to
		// whole seconds, and any ParseException passes to the caller. For example, a server time
		// 36 hours back gives 129600000 ms / 3600000 = 36.0, which is within 48, so the result is
		// true.
		boolean yes = false;
		SimpleDateFormat formatter  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = formatter.parse(str);
		Date date1 = formatter.parse(getNowDay());
		long mistiming = date1.getTime() - date.getTime();
		//将毫秒转化为小时
		double shiji = ((1.0 * mistiming) / 3600000);
		if(shiji <= 48){
			yes = true;
		}

		return yes;
	}
	/****
	 * 两个时间的时间差
	 * @return 返回值为：时分秒格式的字符串，解析失败返回空串
	 */
	public static String shijiancha(String endTime,String startTime){
		   // Both times must be yyyy-MM-dd HH:mm:ss. Whole days are split off first, and each
		   // smaller unit is what remains: 3723000 ms gives 1时2分3秒, and 62000 ms gives 1分2秒
		   // because a zero hour part is not printed. Returns an empty string if either time fails
		   // to parse.
		   SimpleDateFormat formatter  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		   String result = "";
		   try {
		     Date date = formatter.parse(endTime);
		     Date date1 = formatter.parse(startTime);
		     long mistiming = date.getTime() - date1.getTime();

		    long days = mistiming / (1000 * 60 * 60 * 24);
		   long hours = (mistiming / (1000 * 60 * 60) - days * 24);
		    long minutes = (mistiming / (1000 * 60) - days * 24 * 60 - hours * 60);
		   long ss = (mistiming / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
		    if (hours > 0){
		      result = "" + hours + "时" + minutes + "分" + ss +  "秒";
		    } else if (minutes > 0) {
		       result = "" + minutes + "分" + ss +  "秒";
		    } else {
		    	result = "" + ss +  "秒";
		    }
		   } catch (ParseException e) {
		    e.printStackTrace();
		   }
		   return result;
		  }
	/****
	 * 两个时间的时间差
	 * @return 返回值为：相差天数的数字型字符串
	 */
	public static String shijianchas(String endTime,String startTime){
		SimpleDateFormat formatter  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = "";
		try {
			Date date = formatter.parse(endTime);
			Date date1 = formatter.parse(startTime);
			long mistiming = date.getTime() - date1.getTime();

			// Gives whole days between the two times, truncated, so 36 hours yields 1. The result
			// stays an empty string when parsing fails.
			long days = mistiming / (1000 * 60 * 60 * 24);
			long hours = (mistiming / (1000 * 60 * 60) );
			long minutes = (mistiming / (1000 * 60) );
			long ss = (mistiming / 1000 );

			result = "" + days;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	/****
	 * 两个毫秒时间戳的时间差
	 * @return 返回值为：时分秒格式的字符串
	 */
	public static String shijianchass(String endTime,String startTime){
		SimpleDateFormat formatter  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = "";
		long hours;
		long minutes;
		long ss;
		// Takes millisecond timestamps as text instead of formatted dates and gives the same split
		// and output as shijiancha; a non-number throws NumberFormatException.
		long mistiming = Long.parseLong(endTime)  - Long.parseLong(startTime);

		long days = mistiming / (1000 * 60 * 60 * 24);
		hours = (mistiming / (1000 * 60 * 60) - days * 24);
		minutes = (mistiming / (1000 * 60) - days * 24 * 60 - hours * 60);
		ss = (mistiming / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);

		if (hours > 0){
			result = "" + hours + "时" + minutes + "分" + ss +  "秒";
		} else if (minutes > 0) {
			result = "" + minutes + "分" + ss +  "秒";
		} else {
			result = "" + ss +  "秒";
		}

		return result;
	}
	/**
	 * 获取当前的日期
	 */
	public static String getNowDay(){
		// Returns the current local time in the same pattern that jisuan and the difference
		// methods parse.
		Date date = new Date();
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	public static String getDateToDay(){
		Date date = new Date();
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
}
