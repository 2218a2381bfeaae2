/*
 * Tooltip behavior for the cursor modifier. It reacts only to hit-test points and finds values
 * with a vertical slice hit test. Begin, update and end calls whose isHitTestPoint is false are
 * ignored completely, so the tooltip and the last point stay as they were.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.PointF;

import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.core.common.Action2;

public class CursorTooltipBehavior<T extends CursorModifier> extends TooltipBehavior<T> {

    public CursorTooltipBehavior(Class<T> modifierType, int viewLayoutId) {
        super(modifierType, viewLayoutId);
    }

    @Override
    public TooltipLayout createTooltipLayout(Context context) {
        return new TooltipLayout(context);
    }

    /**
     * Accepts a non-empty result that either hits the series or lies within its data bounds. A
     * point inside the data range therefore counts even without a direct hit.
     */
    @Override
    public boolean isHitPointValid(HitTestInfo hitTestInfo) {
        return !hitTestInfo.isEmpty() && (hitTestInfo.isHit || hitTestInfo.isWithinDataBounds);
    }

    @Override
    public void onBeginUpdate(PointF osPoint, boolean isHitTestPoint) {
        if (isHitTestPoint) {
            super.onBeginUpdate(osPoint, isHitTestPoint);
        }
    }

    @Override
    public void onEndUpdate(PointF osPoint, boolean isHitTestPoint) {
        // After the base end handling, the last point is reset to NaN, so isLastPointValid reports
        // false until the next hit-test begin.
        if (isHitTestPoint) {
            super.onEndUpdate(osPoint, isHitTestPoint);
            resetLastUpdatePoint();
        }
    }

    @Override
    public void onUpdate(PointF osPoint, boolean isHitTestPoint) {
        if (isHitTestPoint) {
            super.onUpdate(osPoint, isHitTestPoint);
        }
    }

    @Override
    public void updateTooltip(final float xCoordinate, final float yCoordinate) {

        updateTooltip(new Action2<IRenderableSeries, HitTestInfo>() {
            @Override
            public void execute(final IRenderableSeries rs, final HitTestInfo info) {
                rs.verticalSliceHitTest(info, xCoordinate, yCoordinate);
            }
        });
    }
}
