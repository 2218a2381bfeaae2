package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.utility.IDisplayMetricsTransformer;

/** The point of a pie tooltip modifier for a touch (as tooltip modifiers of xy charts place theirs). */
final class CursorPointCalculator {
    private CursorPointCalculator() {
    }

    static PointF getMidPoint(float x0, float y0, float x1, float y1) {
        return TooltipPointUtil.pointBetween(x0, y0, x1, y1);
    }

    static void adjustPoint(PointF point, IDisplayMetricsTransformer transformer, PointF customOffset, Placement placement, float offset) {
        TooltipPointUtil.applyOffset(point, transformer, customOffset, placement, offset);
    }
}
