/*
 * The sorted flag starts true and is recomputed only when items are added or set. It can only go
 * from true to false, except in clear, which resets it. findIndex converts every item to a double
 * through the IMath passed in and hands the array to SciListUtil, with the flag choosing binary or
 * linear search.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.data.numerics.math.IMath;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList of data values that keeps track of whether its items are in ascending order, and
 * searches them by value: binary search while sorted, linear otherwise.
 */
public final class SmartList<T extends Comparable<T>> extends ArrayList<T> implements ISmartList<T> {
    private final IMath<T> math;
    /**
     * True also for an empty or one-item list.
     */
    private boolean sortedAscending = true;

    public SmartList(IMath<T> math) {
        this.math = math;
    }

    @Override
    public boolean add(T value) {
        // Appending keeps the order only when the new item is not below the last one; equal items
        // are allowed.
        if (!isEmpty() && value.compareTo(get(size() - 1)) < 0) {
            sortedAscending = false;
        }
        return super.add(value);
    }

    @Override
    public boolean addAll(Collection<? extends T> values) {
        final int start = size();
        final boolean changed = super.addAll(values);
        // Checks from the old last item onward: appending 4, 2 to 1, 3 compares 3 with 4 and then
        // 4 with 2, which clears the flag.
        updateSorted(start, size());
        return changed;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> values) {
        final int oldSize = size();
        final boolean changed = super.addAll(index, values);
        // Checks each pair from the item before the insert to the item after it, so both seams and
        // the inserted items are compared.
        updateSorted(index, index + size() - oldSize);
        return changed;
    }

    private void updateSorted(int from, int to) {
        // Stops at the first descending pair or when the flag is already false. i < size() bounds
        // the pair after the last inserted item.
        for (int i = Math.max(from, 1); sortedAscending && i <= to && i < size(); i++) {
            sortedAscending = get(i - 1).compareTo(get(i)) <= 0;
        }
    }

    @Override
    public void add(int index, T value) {
        super.add(index, value);
        // Only the new item's two neighbours need checking; index == size() - 1 means the item was
        // appended.
        sortedAscending = sortedAscending && (index == 0 || get(index - 1).compareTo(value) <= 0)
                && (index == size() - 1 || value.compareTo(get(index + 1)) <= 0);
    }

    @Override
    public T set(int index, T value) {
        T old = super.set(index, value);
        // Checks the new value against both neighbours. A replacement can clear the flag but never
        // restore it.
        sortedAscending = sortedAscending && (index == 0 || get(index - 1).compareTo(value) <= 0)
                && (index == size() - 1 || value.compareTo(get(index + 1)) <= 0);
        return old;
    }

    @Override
    public void clear() {
        super.clear();
        // An empty list is sorted, so the flag starts over.
        sortedAscending = true;
    }

    @Override
    public boolean isSortedAscending() {
        return sortedAscending;
    }

    @Override
    public void getDoubleValues(com.ixvevio.core.model.DoubleValues dest, com.ixvevio.core.model.IntegerValues indices) {
        dest.clear();
        // Reads only the first indices.size() entries of the items array. Each index goes through
        // get, so an out-of-range index throws.
        final int[] items = indices.getItemsArray();
        for (int i = 0, count = indices.size(); i < count; i++) {
            dest.add(getDouble(items[i]));
        }
    }

    @Override
    public double getDouble(int index) {
        final T value = get(index);
        // Null items read as NaN instead of going through math.
        return value == null ? Double.NaN : math.toDouble(value);
    }

    @Override
    public int findIndex(T value, SearchMode searchMode) {
        final int count = size();
        // Every item is converted on each call, so even the sorted path costs one pass over the
        // list before the binary search.
        final double[] values = new double[count];
        for (int i = 0; i < count; i++) {
            values[i] = math.toDouble(get(i));
        }
        return SciListUtil.instance().findIndex(values, 0, count, sortedAscending, math.toDouble(value), searchMode);
    }
}
