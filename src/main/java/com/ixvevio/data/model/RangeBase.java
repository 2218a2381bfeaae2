package com.ixvevio.data.model;

import com.ixvevio.core.utility.DoubleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The observable range: subclasses convert their type to and from doubles and the arithmetic is
 * done on doubles.
 */
public abstract class RangeBase<T extends Comparable<T>> implements IRange<T> {
    /**
     * Kept in registration order without duplicates, and notified in that order.
     */
    private final List<IRangeChangeObserver<T>> observers = new ArrayList<>();
    private final Class<T> rangeType;
    private T min;
    private T max;

    protected RangeBase(Class<T> rangeType, T min, T max) {
        this.rangeType = rangeType;
        this.min = min;
        this.max = max;
    }

    /**
     * Turns a computed double back into the value type. Subclasses may round it or map NaN to
     * null.
     */
    protected abstract T fromDouble(double value);

    protected abstract double toDouble(T value);

    @Override
    public final Class<T> getRangeType() {
        return rangeType;
    }

    @Override
    public final T getMin() {
        return min;
    }

    @Override
    public final T getMax() {
        return max;
    }

    @Override
    public final void setMin(T min) {
        setMinMaxInternal(min, this.max);
    }

    @Override
    public final void setMax(T max) {
        setMinMaxInternal(this.min, max);
    }

    @Override
    public final double getMinAsDouble() {
        // A null end reads as NaN, so arithmetic on an undefined end yields NaN instead of
        // throwing.
        return min == null ? Double.NaN : toDouble(min);
    }

    @Override
    public final double getMaxAsDouble() {
        return max == null ? Double.NaN : toDouble(max);
    }

    @Override
    public final void setMinMax(T min, T max) {
        setMinMaxInternal(min, max);
    }

    @Override
    public final void setMinMaxDouble(double min, double max) {
        setMinMaxInternal(fromDouble(min), fromDouble(max));
    }

    @Override
    public final void setMinMaxDoubleForced(double min, double max) {
        // Takes the same path as setMinMaxDouble; the two differ only in name.
        setMinMaxDouble(min, max);
    }

    @Override
    public final void set(IRange<T> other) {
        // Copies the other range's ends by reference and fires one notification, not one per end.
        setMinMaxInternal(other.getMin(), other.getMax());
    }

    private void setMinMaxInternal(T newMin, T newMax) {
        final T oldMin = this.min;
        final T oldMax = this.max;
        int flags = 0;
        // Objects.equals lets null ends compare. For Double, NaN equals NaN and 0.0 differs from
        // -0.0.
        if (!Objects.equals(oldMin, newMin)) {
            flags |= MIN_CHANGED;
        }
        if (!Objects.equals(oldMax, newMax)) {
            flags |= MAX_CHANGED;
        }
        // Both ends are stored before any observer runs, so an observer reading this range sees
        // the new values.
        this.min = newMin;
        this.max = newMax;
        if (flags != 0) {
            // Iterates a copy so that observers may add or remove observers while being notified.
            // One call covers both ends, with flags 3 when both changed.
            for (IRangeChangeObserver<T> observer : new ArrayList<>(observers)) {
                observer.onRangeChanged(oldMin, oldMax, newMin, newMax, flags);
            }
        }
    }

    @Override
    public T getDiff() {
        // Computed as a difference of doubles: an IndexRange of 3..7 gives 4, and a DateRange
        // gives a Date holding the span in milliseconds.
        return fromDouble(getMaxAsDouble() - getMinAsDouble());
    }

    @Override
    public final boolean getIsDefined() {
        return min != null && max != null && DoubleUtil.isRealNumber(getMinAsDouble()) && DoubleUtil.isRealNumber(getMaxAsDouble());
    }

    @Override
    public final boolean getIsMinMaxValid() {
        // An empty range such as 5..5 is valid; 6..5 is not.
        return getIsDefined() && getMinAsDouble() <= getMaxAsDouble();
    }

    @Override
    public final boolean getIsZero() {
        // True for 5..5; false for an undefined range.
        return getIsDefined() && getMaxAsDouble() - getMinAsDouble() == 0;
    }

    @Override
    public final void growBy(double minFraction, double maxFraction) {
        // Example: 2..6 grown by 0.1 and 0.2 has diff 4 and becomes 1.6..6.8. Negative fractions
        // shrink the range instead.
        double diff = getMaxAsDouble() - getMinAsDouble();
        double newMin = getMinAsDouble() - diff * minFraction;
        double newMax = getMaxAsDouble() + diff * maxFraction;
        if (diff == 0) {
            // a zero range grows by the fractions of its value (or by the fractions themselves at zero)
            double base = Math.abs(getMinAsDouble()) > 0 ? Math.abs(getMinAsDouble()) : 1;
            newMin = getMinAsDouble() - base * minFraction;
            newMax = getMaxAsDouble() + base * maxFraction;
        }
        setMinMaxDoubleForced(newMin, newMax);
    }

    @Override
    public final void union(T otherMin, T otherMax) {
        // An undefined range takes the given ends as they are, without comparing them.
        if (!getIsDefined()) {
            setMinMaxInternal(otherMin, otherMax);
            return;
        }
        // Example: 2..5 united with 1..4 becomes 1..5.
        double newMin = Math.min(getMinAsDouble(), toDouble(otherMin));
        double newMax = Math.max(getMaxAsDouble(), toDouble(otherMax));
        setMinMaxDoubleForced(newMin, newMax);
    }

    @Override
    public final void clipTo(IRange<T> limit, RangeClipMode mode) {
        double lo = getMinAsDouble();
        double hi = getMaxAsDouble();
        final double limitMin = limit.getMinAsDouble();
        final double limitMax = limit.getMaxAsDouble();
        final boolean clipMin = mode == RangeClipMode.MinMax || mode == RangeClipMode.Min;
        final boolean clipMax = mode == RangeClipMode.MinMax || mode == RangeClipMode.Max;
        // Example: 0..10 clipped to 2..8 with MinMax becomes 2..8, and with Min only it becomes
        // 2..10.
        if (clipMin && lo < limitMin) {
            lo = limitMin;
        }
        if (clipMax && hi > limitMax) {
            hi = limitMax;
        }
        if (lo > hi) {
            // the range lay wholly outside the limit
            lo = clipMin || clipMax ? limitMin : lo;
            hi = clipMin || clipMax ? limitMax : hi;
        }
        // Written back through fromDouble, with one notification covering both ends.
        setMinMaxDouble(lo, hi);
    }

    @Override
    public abstract IRange<T> clone();

    @Override
    public final void addRangeChangeObserver(IRangeChangeObserver<T> observer) {
        // Adding an observer twice has no effect; it is still notified once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public final void removeRangeChangeObserver(IRangeChangeObserver<T> observer) {
        observers.remove(observer);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RangeBase<?> other = (RangeBase<?>) o;
        // Compares the boxed ends only, not the observers. getClass makes ranges of different
        // classes never equal.
        return Objects.equals(min, other.min) && Objects.equals(max, other.max);
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{min=" + min + ", max=" + max + "}";
    }
}
