/*
 * Stores floats in an array that PrimitiveValues grows, starting with room for 16. get and set
 * take indexes 0 to size() - 1, while add(int, float) also accepts size() and then appends. The
 * array constructor clones its input, so the caller's array stays separate.
 */
package com.ixvevio.core.model;

/** A growable list of floats; {@link #getItemsArray()} exposes the backing array. */
public final class FloatValues extends PrimitiveValues<float[]> {
    public FloatValues() {
        super(new float[16]);
    }

    public FloatValues(float[] values) {
        super(values.clone());
        size = values.length;
    }

    public float get(int index) {
        checkIndex(index, size);
        return items[index];
    }

    public void set(int index, float value) {
        checkIndex(index, size);
        items[index] = value;
    }

    public void add(float value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    public void add(int index, float value) {
        items[openGap(index)] = value;
    }

    public void add(FloatValues values) {
        add(values.items, 0, values.size);
    }
}
