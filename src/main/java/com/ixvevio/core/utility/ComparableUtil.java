/*
 * Each method tests the value's type in turn. Types other than Number and Date are refused with
 * UnsupportedOperationException.
 */
package com.ixvevio.core.utility;

import java.util.Date;

/**
 * Converts the comparable values that ranges, axes and data series hold (numbers and dates) to
 * doubles and dates. A date becomes its milliseconds since the epoch.
 */
public final class ComparableUtil {
    private ComparableUtil() {
    }

    public static double toDouble(Comparable value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        // null is tested after the type checks and maps to NaN rather than throwing, unlike
        // toDate.
        if (value == null) {
            return Double.NaN;
        }
        throw new UnsupportedOperationException("Cannot convert " + value.getClass().getName() + " to double");
    }

    public static Date toDate(Comparable value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Number) {
            // longValue truncates, so a Double of 1.9 becomes 1 ms after the epoch.
            return new Date(((Number) value).longValue());
        }
        throw new UnsupportedOperationException("Cannot convert " + (value == null ? "null" : value.getClass().getName()) + " to Date");
    }

    /** A value is defined when it is not null and, for numbers, a real number. */
    public static boolean isDefined(Comparable value) {
        if (value == null) {
            return false;
        }
        // Only Double and Float can be NaN or infinite. Other numbers, and dates, count as defined
        // whenever they are not null.
        if (value instanceof Double || value instanceof Float) {
            return DoubleUtil.isRealNumber(((Number) value).doubleValue());
        }
        return true;
    }
}
