/*
 * Holds one shared pattern string for formatting dates as year-month-day.
 */
package com.quatatec.unifiedreg.tools;

/**
 * Date patterns.
 */
public class DateUtils {

    public static final String ymd = "yyyy-MM-dd";
}
