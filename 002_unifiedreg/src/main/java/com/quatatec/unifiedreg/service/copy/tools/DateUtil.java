/*
 * Static date helpers that keep no state between calls, building a new SimpleDateFormat or
 * Calendar on each call in the JVM's default time zone and locale. getAgeFirst and getAgeLast give
 * the two ends of a birth-time range for an age, counted back from the current moment and
 * formatted to whole seconds.
 */
package com.quatatec.unifiedreg.service.copy.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the member search.
 */
public class DateUtil {

    /**
     * Pattern with milliseconds; the age helpers in this class use the seconds-only pattern below.
     */
    public static final String ymdhmsS = "yyyy-MM-dd HH:mm:ss.SSS";

    private static final String ymdhms = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date, String pattern) {
        // A null date gives null rather than an exception.
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            // The checked ParseException is wrapped in an unchecked one that keeps the bad text in
            // its message and the cause.
            throw new IllegalArgumentException("无法解析日期:" + text, e);
        }
    }

    /**
     * 年龄为age的最晚出生时间
     */
    public static String getAgeFirst(int age) {
        Calendar calendar = Calendar.getInstance();
        // For age 30 this is exactly 30 years before now; a birth time at or before it means the
        // person has reached 30.
        calendar.add(Calendar.YEAR, -age);
        return format(calendar.getTime(), ymdhms);
    }

    /**
     * 年龄为age的最早出生时间
     */
    public static String getAgeLast(int age) {
        Calendar calendar = Calendar.getInstance();
        // For age 30: go back 31 years, then forward one second, so the range for 30 is (now−31y,
        // now−30y] at second precision.
        calendar.add(Calendar.YEAR, -age - 1);
        calendar.add(Calendar.SECOND, 1);
        return format(calendar.getTime(), ymdhms);
    }

    public static Date getStartDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Keeps year and month and zeroes the day and every time field, giving midnight on the 1st
        // of that month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date addDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Negative days move backward; Calendar carries over month and year boundaries.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
