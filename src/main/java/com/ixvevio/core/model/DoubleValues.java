/*
 * Stores doubles in an array that PrimitiveValues grows, starting with room for 16. get and set
 * take indexes 0 to size() - 1, while add(int, double) also accepts size() and then appends. The
 * array constructor clones its input, so later writes to the caller's array do not reach this
 * list.
 */
package com.ixvevio.core.model;

/** A growable list of doubles; {@link #getItemsArray()} exposes the backing array. */
public final class DoubleValues extends PrimitiveValues<double[]> {
    public DoubleValues() {
        super(new double[16]);
    }

    public DoubleValues(double[] values) {
        super(values.clone());
        size = values.length;
    }

    public double get(int index) {
        checkIndex(index, size);
        return items[index];
    }

    public void set(int index, double value) {
        checkIndex(index, size);
        items[index] = value;
    }

    public void add(double value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    public void add(int index, double value) {
        items[openGap(index)] = value;
    }

    public void add(DoubleValues values) {
        add(values.items, 0, values.size);
    }
}
