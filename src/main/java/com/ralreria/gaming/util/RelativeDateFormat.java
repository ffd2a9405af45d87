package com.ralreria.gaming.util;

import java.util.Date;

/**
 * A past time as text relative to now: 刚刚, N分钟前, N小时前, 昨天, N天前, N个月前, N年前.
 */
public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_MONTH = 30 * ONE_DAY;
    private static final long ONE_YEAR = 365 * ONE_DAY;

    /**
     * Times after now (a server clock ahead of the phone) count as now.
     */
    public static String format(Date date) {
        // A date ahead of now gives a negative delta, which lands in 刚刚. date must not be null.
        long delta = System.currentTimeMillis() - date.getTime();
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < ONE_HOUR) {
            return delta / ONE_MINUTE + "分钟前";
        }
        if (delta < ONE_DAY) {
            return delta / ONE_HOUR + "小时前";
        }
        // 24 to 48 hours back, counted in hours rather than calendar days.
        if (delta < 2 * ONE_DAY) {
            return "昨天";
        }
        if (delta < ONE_MONTH) {
            // From 2 to 29 days.
            return delta / ONE_DAY + "天前";
        }
        if (delta < ONE_YEAR) {
            // Twelve 30-day months end before the year does; days 360 to 364 stay at 11.
            return Math.min(11, delta / ONE_MONTH) + "个月前";
        }
        // Years of 365 days: 730 days back gives 2年前.
        return delta / ONE_YEAR + "年前";
    }
}
