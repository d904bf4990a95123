/*
 * Static helpers format and parse dates with SimpleDateFormat, compare instants, format durations
 * and test for the same calendar day. Every call creates its own formatter, so no formatter
 * instance is shared between threads. Patterns use the JVM's default locale and time zone;
 * formatDuration is the exception, using a US-locale number format for its zero padding. formatNow
 * supplies the day strings that AppPreferences stores for log-report counting.
 */
package com.cn21.ecloud.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期相关工具方法
 */
public class DateUtils {

    public static String getTodayDate() {
        return formatNow("yyyy-MM-dd");
    }

    public static String getCurrentDateTime() {
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentDateTimeMillis() {
        return formatNow("yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * 获取当前时间的指定格式化字符串
     */
    public static String formatNow(String pattern) {
        // Today's date is taken in the default time zone, so a device time-zone change can change
        // the returned day.
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(now);
    }

    public static Date parseDateTime(String dateTime) {
        return parseDate(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    public static Date parseDay(String day) {
        return parseDate(day, "yyyy-MM-dd");
    }

    public static Date parseDate(String dateTime, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            // A text that does not match the pattern throws ParseException, which is caught, so
            // the method returns null; callers must check for null.
            date = formatter.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取指定日期的默认格式化字符串
     *
     * @param date Date
     */
    public static String formatDateTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取指定日期的指定格式化字符串
     *
     * @param date    Date
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    /**
     * 获取指定日期时间戳的指定格式化字符串
     *
     * @param timeMillis 日期时间的unix时间戳
     * @param pattern    格式化格式
     */
    public static String formatTimestamp(long timeMillis, String pattern) {
        return formatDate(new Date(timeMillis), pattern);
    }

    /**
     * 比较参数date1和date2的时间大小，如date1比date2大则返回1，否则返回-1/0
     */
    public static int compareDates(Date date1, Date date2) {
        long millis1 = date1.getTime();
        long millis2 = date2.getTime();
        // Compares epoch milliseconds, returning 1, 0 or -1. Either argument being null throws
        // NullPointerException.
        return millis1 > millis2 ? 1 : (millis1 == millis2) ? 0 : -1;
    }

    /**
     * Formats milliseconds as h:mm:ss or m:ss. For 3725000 ms the total is 3725 s, giving second
     * 5, total minutes 62, minute 2 and hour 1, so the result is "1:02:05". For 65000 ms it is
     * "1:05", and for -65000 it is "-1:05". Leftover milliseconds are dropped.
     */
    public static String formatDuration(long millis) {
        boolean negtive = millis < 0 ? true : false;
        millis = Math.abs(millis);
        long totalSecond = millis / 1000;
        int second = (int) (totalSecond % 60);
        long totalMinute = totalSecond / 60;
        int minute = (int) (totalMinute % 60);
        long hour = totalMinute / 60;

        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat
                .getInstance(Locale.US);
        decimalFormat.applyPattern("00");
        String result;
        if (hour > 0) {
            result = (negtive ? "-" : "") + (int) hour + ":"
                    + decimalFormat.format(minute) + ":"
                    + decimalFormat.format(second);
        } else {
            // Without hours the minute value has no zero padding, so 5000 ms gives "0:05".
            result = (negtive ? "-" : "") + minute + ":"
                    + decimalFormat.format(second);
        }

        return result;
    }

    public static boolean isSameDay(Date date, Date date1) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        // Checks year, then month, then day of month in the default time zone; each step
        // short-circuits once an earlier field differs.
        boolean sameYear = cal.get(Calendar.YEAR) == cal1.get(Calendar.YEAR);
        boolean sameMonth = sameYear
                && cal.get(Calendar.MONTH) == cal1.get(Calendar.MONTH);
        boolean sameDay = sameMonth
                && cal.get(Calendar.DAY_OF_MONTH) == cal1
                .get(Calendar.DAY_OF_MONTH);
        return sameDay;
    }
}
