/*
 * Implementations keep the sorted flag so that findIndex can use a binary search. The double
 * accessors let callers read values without knowing their type.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.SearchMode;

import java.util.List;

/** A list of data values that knows whether it is sorted ascending, for fast searches. */
public interface ISmartList<T extends Comparable<T>> extends List<T> {
    boolean isSortedAscending();

    /** The index of value (or, per searchMode, of the closest value); -1 when there is none. */
    int findIndex(T value, SearchMode searchMode);

    /** Writes the values at the given indices, as doubles, into dest (replacing its contents). */
    void getDoubleValues(com.ixvevio.core.model.DoubleValues dest, com.ixvevio.core.model.IntegerValues indices);

    /** The value at index as a double. */
    double getDouble(int index);
}
