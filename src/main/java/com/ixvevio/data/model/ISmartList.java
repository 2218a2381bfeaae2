package com.ixvevio.data.model;

import com.ixvevio.data.numerics.SearchMode;

import java.util.List;

/** A list of data values that knows whether it is sorted ascending, for fast searches. */
public interface ISmartList<T extends Comparable<T>> extends List<T> {
    boolean isSortedAscending();

    /** The index of value (or, per searchMode, of the closest value); -1 when there is none. */
    int findIndex(T value, SearchMode searchMode);
}
