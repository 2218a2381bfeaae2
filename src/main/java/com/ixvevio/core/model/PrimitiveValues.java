/*
 * Provides the storage shared by the typed lists, working on any primitive array through
 * java.lang.reflect.Array so that one implementation serves double, float and int. items may be
 * longer than size. Slots past size keep leftovers from clear or remove until setSize zeroes them.
 * Growth replaces the array, so a reference taken from getItemsArray is stale after any add that
 * needs more room.
 */
package com.ixvevio.core.model;

import java.lang.reflect.Array;

/**
 * The growable primitive array behind {@link DoubleValues}, {@link FloatValues} and
 * {@link IntegerValues}: only the first {@link #size()} items of the array are valid.
 */
abstract class PrimitiveValues<A> {
    protected A items;
    protected int size;

    PrimitiveValues(A items) {
        this.items = items;
    }

    public final A getItemsArray() {
        return items;
    }

    public final int size() {
        return size;
    }

    public final void clear() {
        size = 0;
    }

    /** Copies this list's items into target, replacing its contents. */
    public final void copyTo(PrimitiveValues<A> target) {
        target.clear();
        target.add(items, 0, size);
    }

    /** Clears the list and lets go of its backing array. */
    @SuppressWarnings("unchecked")
    public final void disposeItems() {
        size = 0;
        items = (A) Array.newInstance(items.getClass().getComponentType(), 1);
    }

    @SuppressWarnings("unchecked")
    protected final void ensureCapacity(int capacity) {
        final int length = Array.getLength(items);
        if (capacity > length) {
            // Capacity at least doubles: with length 16, asking for 17 gives 32, while asking for
            // 40 gives 40. Only the first size items are copied across.
            A grown = (A) Array.newInstance(items.getClass().getComponentType(), Math.max(capacity, length * 2));
            System.arraycopy(items, 0, grown, 0, size);
            items = grown;
        }
    }

    protected final void checkIndex(int index, int bound) {
        if (index < 0 || index >= bound) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
        }
    }

    /** Grows or shrinks the list; new items are zero. */
    public final void setSize(int newSize) {
        ensureCapacity(newSize);
        for (int i = size; i < newSize; i++) {
            // Array.setInt widens the zero to the array's element type, so this also works for
            // float and double arrays.
            Array.setInt(items, i, 0);
        }
        size = newSize;
    }

    /** Opens a gap of one item at index and returns index. */
    protected final int openGap(int index) {
        // The bound is size + 1, so index may equal size, which appends. With size 3, openGap(1)
        // moves items 1 and 2 to slots 2 and 3 and frees slot 1.
        checkIndex(index, size + 1);
        ensureCapacity(size + 1);
        System.arraycopy(items, index, items, index + 1, size - index);
        size++;
        return index;
    }

    public final void remove(int index) {
        checkIndex(index, size);
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        size--;
    }

    public final void add(A values, int start, int count) {
        ensureCapacity(size + count);
        System.arraycopy(values, start, items, size, count);
        size += count;
    }
}
