/*
 * Stores ints in an array that PrimitiveValues grows, starting with room for 16. get and set take
 * indexes 0 to size() - 1, while add(int, int) also accepts size() and then appends. The array
 * constructor clones its input, so the caller's array stays separate.
 */
package com.ixvevio.core.model;

/** A growable list of ints; {@link #getItemsArray()} exposes the backing array. */
public final class IntegerValues extends PrimitiveValues<int[]> {
    public IntegerValues() {
        super(new int[16]);
    }

    public IntegerValues(int[] values) {
        super(values.clone());
        size = values.length;
    }

    public int get(int index) {
        checkIndex(index, size);
        return items[index];
    }

    public void set(int index, int value) {
        checkIndex(index, size);
        items[index] = value;
    }

    public void add(int value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    public void add(int index, int value) {
        items[openGap(index)] = value;
    }

    public void add(IntegerValues values) {
        add(values.items, 0, values.size);
    }
}
