package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.modifiers.RolloverModifier;

/**
 * The rollover's tooltips: one vertical slice that follows the touch, with a tooltip for each
 * observed series at its data point under the slice.
 */
public class RolloverBehavior<T extends RolloverModifier> extends VerticalSliceBehaviorBase<T> {
    private final Slice slice = new Slice(this);

    public RolloverBehavior(Class<T> modifierClass) {
        super(modifierClass);
        slices.add(slice);
    }

    @Override
    public void onBeginUpdate(PointF point, boolean isFirstUpdate) {
        slice.xyCoordinate.set(point);
        super.onBeginUpdate(point, isFirstUpdate);
    }

    @Override
    public void onUpdate(PointF point, boolean isFinalUpdate) {
        slice.xyCoordinate.set(point);
        super.onUpdate(point, isFinalUpdate);
    }
}
