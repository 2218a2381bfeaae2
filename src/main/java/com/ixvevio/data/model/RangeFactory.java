/*
 * Creates ranges by value type: Double gives a DoubleRange, Date a DateRange and Integer an
 * IndexRange, each with its constructor's default ends. The min/max overload then sets both ends
 * from doubles with one write.
 */
package com.ixvevio.data.model;

import java.util.Date;

public final class RangeFactory {
    private RangeFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Comparable<T>> IRange<T> clone(IRange<T> range) {
        // Delegates to the range's own clone, which in the shown subclasses copies both ends but
        // no observers.
        return range.clone();
    }

    /** A new, undefined range of the given value type. */
    @SuppressWarnings("unchecked")
    public static <T extends Comparable<T>> IRange<T> newRange(Class<T> type) {
        if (type == Double.class) {
            return (IRange<T>) new DoubleRange();
        }
        if (type == Date.class) {
            return (IRange<T>) new DateRange();
        }
        if (type == Integer.class) {
            return (IRange<T>) new IndexRange();
        }
        // Any other type, such as Long, throws.
        throw new UnsupportedOperationException("No range for " + type.getName());
    }

    public static <T extends Comparable<T>> IRange<T> newRange(Class<T> type, double min, double max) {
        IRange<T> range = newRange(type);
        // The doubles go through the type's fromDouble: for Integer, 2.6 becomes 3, and for Date,
        // NaN becomes null.
        range.setMinMaxDoubleForced(min, max);
        return range;
    }
}
