/*
 * Provides two shared, stateless conversions between values and doubles, each with the extreme
 * values of its type. create returns the shared instance for Double or Date.
 */
package com.ixvevio.data.numerics.math;

import java.util.Date;

/** The {@link IMath} of each value type that data series hold. */
public final class GenericMathFactory {
    public static final IMath<Double> DOUBLE_MATH = new IMath<Double>() {
        @Override
        public Double fromDouble(double value) {
            return value;
        }

        @Override
        public double toDouble(Double value) {
            return value;
        }

        @Override
        public Double getMinValue() {
            // The most negative finite double; Double.MIN_VALUE would be the smallest positive
            // one.
            return -Double.MAX_VALUE;
        }

        @Override
        public Double getMaxValue() {
            return Double.MAX_VALUE;
        }
    };

    public static final IMath<Date> DATE_MATH = new IMath<Date>() {
        @Override
        public Date fromDouble(double value) {
            // The cast truncates toward zero, and NaN casts to 0, giving a Date at time 0 where
            // DateRange gives null.
            return new Date((long) value);
        }

        @Override
        public double toDouble(Date value) {
            return value.getTime();
        }

        @Override
        public Date getMinValue() {
            // The extreme millisecond times that a Date can hold.
            return new Date(Long.MIN_VALUE);
        }

        @Override
        public Date getMaxValue() {
            return new Date(Long.MAX_VALUE);
        }
    };

    private GenericMathFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Comparable<T>> IMath<T> create(Class<T> type) {
        if (type == Double.class) {
            return (IMath<T>) DOUBLE_MATH;
        }
        if (type == Date.class) {
            return (IMath<T>) DATE_MATH;
        }
        // Integer, the value type of IndexRange, has no math here and throws, as does any other
        // type.
        throw new UnsupportedOperationException("No math for " + type.getName());
    }
}
