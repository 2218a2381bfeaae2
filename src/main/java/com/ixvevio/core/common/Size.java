/*
 * Mutable integer width and height with value equality. isEmpty is true when either side is zero
 * or negative.
 */
package com.ixvevio.core.common;

/** A width and height in pixels. */
public final class Size {
    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Only exactly 1 by 1 counts.
     */
    public boolean isOnePixelSize() {
        return width == 1 && height == 1;
    }

    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Size && ((Size) o).width == width && ((Size) o).height == height;
    }

    @Override
    public int hashCode() {
        // Size(2, 3) hashes to 2 * 31 + 3 = 65.
        return width * 31 + height;
    }
}
