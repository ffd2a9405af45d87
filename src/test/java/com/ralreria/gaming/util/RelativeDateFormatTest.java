/*
 * ago() builds a Date that lies the given milliseconds before now, then formats it with
 * RelativeDateFormat. Each range is checked with a value 5 seconds past its boundary, so the time
 * spent between building the Date and formatting it cannot push a case under its boundary.
 */
package com.ralreria.gaming.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Date;

public class RelativeDateFormatTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String ago(long millis) {
        return RelativeDateFormat.format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void eachRangeHasItsText() {
        // A negative offset is a time in the future, and it gets the same text as a 30-second gap.
        assertEquals("刚刚", ago(-5 * MINUTE));
        assertEquals("刚刚", ago(30 * 1000L));
        assertEquals("1分钟前", ago(MINUTE + 5000));
        assertEquals("59分钟前", ago(59 * MINUTE + 5000));
        assertEquals("1小时前", ago(HOUR + 5000));
        assertEquals("23小时前", ago(23 * HOUR + 5000));
        assertEquals("昨天", ago(DAY + 5000));
        // 47 hours is still reported as yesterday, not as two days.
        assertEquals("昨天", ago(47 * HOUR));
        assertEquals("2天前", ago(2 * DAY + 5000));
        assertEquals("29天前", ago(29 * DAY + 5000));
        assertEquals("1个月前", ago(30 * DAY + 5000));
        // 364 days still counts in months; only 365 days reaches the year text.
        assertEquals("11个月前", ago(364 * DAY));
        assertEquals("1年前", ago(365 * DAY + 5000));
        assertEquals("3年前", ago(3 * 365 * DAY + 5000));
    }
}
