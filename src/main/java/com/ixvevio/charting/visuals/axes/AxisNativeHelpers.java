package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.model.IntegerValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Label culling: which tick labels are drawn so that none overlap. */
public final class AxisNativeHelpers {
    private AxisNativeHelpers() {
    }

    /**
     * Puts into labelsToDraw, in ascending order, the labels to draw: labels are taken by falling
     * culling priority (earlier index first among equals) and kept when their rectangle (left, top,
     * right, bottom at index * 4 in rects) overlaps none kept before.
     */
    public static void performCulling(IntegerValues labelsToDraw, float[] rects, int[] priorities, int count) {
        final List<Integer> order = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            order.add(i);
        }
        Collections.sort(order, (a, b) -> priorities[b] != priorities[a] ? Integer.compare(priorities[b], priorities[a]) : Integer.compare(a, b));
        final List<Integer> kept = new ArrayList<>();
        for (int index : order) {
            boolean overlaps = false;
            for (int other : kept) {
                if (intersects(rects, index, other)) {
                    overlaps = true;
                    break;
                }
            }
            if (!overlaps) {
                kept.add(index);
            }
        }
        Collections.sort(kept);
        labelsToDraw.clear();
        for (int index : kept) {
            labelsToDraw.add(index);
        }
    }

    private static boolean intersects(float[] rects, int a, int b) {
        final int i = a * 4;
        final int j = b * 4;
        return rects[i] < rects[j + 2] && rects[j] < rects[i + 2] && rects[i + 1] < rects[j + 3] && rects[j + 1] < rects[i + 3];
    }
}
