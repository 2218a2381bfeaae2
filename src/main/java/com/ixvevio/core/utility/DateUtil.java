/*
 * Classifies each delta or factor with wholeUnits, testing years before months, and moves calendar
 * cases with one UTC Calendar owned by the instance. Every method sets that calendar's time before
 * reading it, so calls do not depend on each other. Calendar is not thread-safe, so one instance
 * should not serve two threads at once.
 */
package com.ixvevio.core.utility;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Steps and rounds dates given in milliseconds. A delta that is a whole number of years or months
 * (as {@link DateIntervalUtil} counts them) moves by calendar years or months, so ticks land on the
 * first of a month or year; any other delta is plain milliseconds. Works in UTC.
 */
public final class DateUtil {
    private final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

    /**
     * Returns the number of whole units in delta. It returns 0 when delta is under one unit or not
     * an exact multiple, so zero and negative deltas always fall back to plain milliseconds.
     */
    private static int wholeUnits(long delta, long unit) {
        return delta >= unit && delta % unit == 0 ? (int) (delta / unit) : 0;
    }

    public long addDelta(long value, long delta) {
        // A delta of 2 * MONTH gives months 2, which adds two calendar months. A delta of 45 days
        // is neither a year nor a month multiple, so it is added as milliseconds.
        int years = wholeUnits(delta, DateIntervalUtil.YEAR);
        int months = wholeUnits(delta, DateIntervalUtil.MONTH);
        if (years > 0 || months > 0) {
            calendar.setTimeInMillis(value);
            if (years > 0) {
                calendar.add(Calendar.YEAR, years);
            } else {
                calendar.add(Calendar.MONTH, months);
            }
            return calendar.getTimeInMillis();
        }
        return value + delta;
    }

    /** False when adding delta would overflow the range of a date. */
    public boolean isAdditionValid(long value, long delta) {
        long sum = value + delta;
        // A positive delta must not wrap around and must keep the sum below half of
        // Long.MAX_VALUE. A zero or negative delta only needs the sum not to exceed value.
        return delta > 0 ? sum > value && sum < Long.MAX_VALUE / 2 : sum <= value;
    }

    public boolean isDivisibleBy(long value, long divisor) {
        if (divisor == 0) {
            return false;
        }
        int years = wholeUnits(divisor, DateIntervalUtil.YEAR);
        int months = wholeUnits(divisor, DateIntervalUtil.MONTH);
        if (years > 0 || months > 0) {
            calendar.setTimeInMillis(value);
            boolean startOfMonth = calendar.get(Calendar.DAY_OF_MONTH) == 1 && calendar.get(Calendar.HOUR_OF_DAY) == 0
                    && calendar.get(Calendar.MINUTE) == 0 && calendar.get(Calendar.SECOND) == 0
                    && calendar.get(Calendar.MILLISECOND) == 0;
            if (!startOfMonth) {
                return false;
            }
            if (years > 0) {
                return calendar.get(Calendar.MONTH) == Calendar.JANUARY && calendar.get(Calendar.YEAR) % years == 0;
            }
            // Calendar months count from 0, so with months = 3, only the first of January, April,
            // July and October divides.
            return calendar.get(Calendar.MONTH) % months == 0;
        }
        return value % divisor == 0;
    }

    /** The first value not less than value that is divisible by factor. */
    public long roundUp(long value, long factor) {
        if (factor <= 0 || isDivisibleBy(value, factor)) {
            return value;
        }
        int years = wholeUnits(factor, DateIntervalUtil.YEAR);
        int months = wholeUnits(factor, DateIntervalUtil.MONTH);
        if (years > 0 || months > 0) {
            calendar.setTimeInMillis(value);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (years > 0) {
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                int year = calendar.get(Calendar.YEAR);
                // Moves to the next multiple of years. The current year never qualifies here,
                // because a value already on the first of such a year returned above. With years =
                // 5, year 13 becomes 15 and year 15 becomes 20.
                calendar.set(Calendar.YEAR, (year / years + 1) * years);
            } else {
                int month = calendar.get(Calendar.MONTH);
                calendar.set(Calendar.MONTH, 0);
                // With months = 3 and a value in February (month 1), this adds 3 months to
                // January, giving the first of April.
                calendar.add(Calendar.MONTH, (month / months + 1) * months);
            }
            return calendar.getTimeInMillis();
        }
        long rem = Math.floorMod(value, factor);
        // floorMod keeps rem non-negative, so 2500 with factor 1000 gives 3000, and -2500 gives
        // -2000.
        return value - rem + factor;
    }
}
