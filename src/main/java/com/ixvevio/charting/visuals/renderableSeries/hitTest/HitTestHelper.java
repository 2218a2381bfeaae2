/*
 * Pixel-space helpers shared by the hit and nearest-point providers. They read the backing arrays
 * of the coordinate lists directly and use count, not the array length, to bound the scan.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.model.FloatValues;

final class HitTestHelper {
    private HitTestHelper() {
    }

    /** The y of the polyline through the points at pixel x; NaN outside its x range. */
    static float interpolateY(FloatValues xCoords, FloatValues yCoords, int count, float x) {
        final float[] xs = xCoords.getItemsArray();
        final float[] ys = yCoords.getItemsArray();
        // The first segment whose x span holds x wins, and min and max let descending x work too.
        // Example: xs 0 and 10 with ys 100 and 50, at x = 4, give t = 0.4 and y = 80.
        for (int i = 0; i + 1 < count; i++) {
            final float x0 = Math.min(xs[i], xs[i + 1]);
            final float x1 = Math.max(xs[i], xs[i + 1]);
            if (x >= x0 && x <= x1) {
                final float span = xs[i + 1] - xs[i];
                // A vertical segment (equal xs) takes the first point's y instead of dividing by
                // zero.
                final float t = span == 0 ? 0 : (x - xs[i]) / span;
                return ys[i] + t * (ys[i + 1] - ys[i]);
            }
        }
        // A single point has no segment, so it only matches an exact x. With no points, the
        // short-circuit avoids reading xs[0].
        return count == 1 && xs[0] == x ? ys[0] : Float.NaN;
    }

    /** The index of the coordinate nearest to value; -1 when there are none. */
    static int nearestIndex(FloatValues coords, int count, float value) {
        final float[] items = coords.getItemsArray();
        int best = -1;
        float bestDistance = Float.POSITIVE_INFINITY;
        for (int i = 0; i < count; i++) {
            final float distance = Math.abs(items[i] - value);
            // Strict less-than keeps the lowest index on ties.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
