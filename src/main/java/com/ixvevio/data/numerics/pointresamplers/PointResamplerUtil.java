/*
 * Decides whether a point range holds more points than the viewport has pixel columns.
 */
package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.numerics.ResamplingMode;

public final class PointResamplerUtil {
    private PointResamplerUtil() {
    }

    /** Points are reduced unless the mode is None or the range holds no more points than pixels. */
    public static boolean requiresReduction(ResamplingMode resamplingMode, IndexRange pointRange, int viewportWidth) {
        if (resamplingMode == null || resamplingMode == ResamplingMode.None || !pointRange.getIsDefined()) {
            return false;
        }
        // Counts the range inclusively: 0..999 is 1000 points, reduced in an 800 pixel viewport
        // but not in a 1000 pixel one.
        final int count = pointRange.getMax() - pointRange.getMin() + 1;
        return count > viewportWidth;
    }
}
