/*
 * changedFlags holds MIN_CHANGED (1), MAX_CHANGED (2) or both (3). RangeBase never calls with 0.
 */
package com.ixvevio.data.model;

public interface IRangeChangeObserver<T extends Comparable<T>> {
    void onRangeChanged(T oldMin, T oldMax, T newMin, T newMax, int changedFlags);
}
