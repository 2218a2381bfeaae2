package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.utility.IDisplayMetricsTransformer;

/** Where a tooltip modifier's point lies for a touch. */
final class TooltipPointUtil {
    private TooltipPointUtil() {
    }

    /** The point halfway between two pointers. */
    static PointF pointBetween(float x0, float y0, float x1, float y1) {
        return new PointF((x0 + x1) / 2f, (y0 + y1) / 2f);
    }

    /**
     * Moves the point away from the finger: by customOffset (pixels) when given, otherwise by
     * offset dp towards the placement.
     */
    static void applyOffset(PointF point, IDisplayMetricsTransformer transformer, PointF customOffset, Placement placement, float offset) {
        if (customOffset != null) {
            point.offset(customOffset.x, customOffset.y);
            return;
        }
        final float distance = transformer != null ? transformer.transformFromDeviceIndependentPixels(offset) : offset;
        final String name = placement.name();
        final float dx = name.contains("Left") ? -distance : name.contains("Right") ? distance : 0;
        final float dy = name.startsWith("Top") ? -distance : name.startsWith("Bottom") ? distance : 0;
        point.offset(dx, dy);
    }
}
