/*
 * RangeBase implements every operation on doubles. The typed setters, the double setters and set
 * all report changes to observers through the MIN_CHANGED and MAX_CHANGED bits.
 */
package com.ixvevio.data.model;

/**
 * A min..max range of comparable values (doubles, dates, indices) whose changes are reported to
 * registered observers.
 */
public interface IRange<T extends Comparable<T>> {
    /**
     * Bit flags combined with OR, so a change of both ends reports 3.
     */
    int MIN_CHANGED = 1;
    int MAX_CHANGED = 2;

    T getMin();

    T getMax();

    void setMin(T min);

    void setMax(T max);

    double getMinAsDouble();

    double getMaxAsDouble();

    void setMinMax(T min, T max);

    /** Sets both ends from doubles; NaN makes the range undefined. */
    void setMinMaxDouble(double min, double max);

    /** Sets both ends from doubles (as setMinMaxDouble; named for animators). */
    void setMinMaxDoubleForced(double min, double max);

    /**
     * Copies both ends from other with one notification.
     */
    void set(IRange<T> other);

    T getDiff();

    boolean getIsDefined();

    /**
     * Requires getIsDefined as well as min not above max.
     */
    boolean getIsMinMaxValid();

    boolean getIsZero();

    Class<T> getRangeType();

    /** Widens the range by the given fractions of its span below min and above max. */
    void growBy(double minFraction, double maxFraction);

    /** Widens the range so that it holds min and max as well. */
    void union(T min, T max);

    /** Clips this range to the limit, on the ends that mode names. */
    void clipTo(IRange<T> limit, RangeClipMode mode);

    /** Clips both ends of this range to the limit. */
    default void clipTo(IRange<T> limit) {
        clipTo(limit, RangeClipMode.MinMax);
    }

    IRange<T> clone();

    void addRangeChangeObserver(IRangeChangeObserver<T> observer);

    void removeRangeChangeObserver(IRangeChangeObserver<T> observer);
}
