/*
 * Converts a series value type to and from double and gives its limits.
 */
package com.ixvevio.data.numerics.math;

/** Arithmetic on the value type of a data series (double, date, ...) through doubles. */
public interface IMath<T extends Comparable<T>> {
    T fromDouble(double value);

    double toDouble(T value);

    T getMinValue();

    T getMaxValue();
}
