/*
 * Defines fixed millisecond lengths for time units, each built from the one before, plus
 * converters from a fractional count of a unit.
 */
package com.ixvevio.core.utility;

/**
 * Time spans in milliseconds. A month counts as 30 days and a year as 365 days; {@link DateUtil}
 * steps such spans by calendar months and years.
 */
public final class DateIntervalUtil {
    public static final long SECOND = 1000L;
    public static final long MINUTE = 60 * SECOND;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;
    /**
     * MONTH is 2,592,000,000 ms and YEAR is 31,536,000,000 ms. DateUtil recognises whole multiples
     * of exactly these values.
     */
    public static final long MONTH = 30 * DAY;
    public static final long YEAR = 365 * DAY;

    private DateIntervalUtil() {
    }

    public static long fromSeconds(double seconds) {
        // The cast truncates toward zero, so fromSeconds(1.9999) gives 1999 ms.
        return (long) (seconds * SECOND);
    }

    public static long fromMinutes(double minutes) {
        return (long) (minutes * MINUTE);
    }

    public static long fromHours(double hours) {
        return (long) (hours * HOUR);
    }

    public static long fromDays(double days) {
        return (long) (days * DAY);
    }

    public static long fromMonths(double months) {
        return (long) (months * MONTH);
    }

    public static long fromYears(double years) {
        return (long) (years * YEAR);
    }
}
