/*
 * Shows one tooltip per axis at the current touch point. Each update translates the point into the
 * axis's own coordinates and checks that it lies inside the axis layout. If it does, the tooltip
 * gets the data value under the point, is placed on the axis modifier surface, and its view is
 * laid out; if not, the tooltip is removed. One reusable TooltipLayoutUpdater carries the axis and
 * pixel offset into the tooltip's view callback and is disposed right after, so it holds a valid
 * axis only during updateTooltip. Tooltips on horizontal axes follow x and stick to a top or
 * bottom edge; tooltips on vertical axes follow y and stick to a left or right edge.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisTooltip;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.utility.Guard;

public class AxisTooltipsBehavior<T extends IChartModifier> extends AxisTooltipsBehaviorBase<T> implements Func1<IAxis, IAxisTooltip> {

    /**
     * Scratch copy of the incoming point, reused on every update; translation writes into it so
     * the caller's osPoint keeps its original coordinates.
     */
    private final PointF tmpPoint = new PointF();
    /**
     * One updater serves every tooltip of this behavior, so it is set just before each
     * updateTooltip call and disposed just after.
     */
    private final TooltipLayoutUpdater layoutUpdater = new TooltipLayoutUpdater();

    public AxisTooltipsBehavior(final Class<T> modifierType) {
        super(modifierType);
    }

    /**
     * Sets the horizontal placement of a tooltip view; TooltipLayoutUpdater calls it before
     * layoutTop on the same params.
     */
    public static void layoutLeft(final IAxis axis, final CanvasLayout.LayoutParams layoutParams, final float targetPosition) {
        applyLeftLayout(axis, layoutParams, targetPosition);
    }

    /**
     * The axis calculator's orientation decides which component is used. For example, on a
     * horizontal axis 400 px wide, a translated x of 120 is inside: the tooltip shows the value
     * and its left edge goes to 120. A translated x of -5 removes the tooltip instead.
     */
    private void updateTooltipPosition(final IAxisTooltip tooltip, final PointF osPoint) {

        final IAxis axis = tooltip.getAxis();

        tmpPoint.set(osPoint);
        modifier.getModifierSurface().translatePoint(tmpPoint, axis);

        final ICoordinateCalculator axisCalculator = axis.getCurrentCoordinateCalculator();

        final float targetPosition, dataValue;

        if (axisCalculator.isHorizontalAxisCalculator()) {
            targetPosition = tmpPoint.x;
            // The data value comes from the untranslated point, while the pixel position used for
            // the range check and layout comes from the translated copy.
            dataValue = osPoint.x;
        } else {
            targetPosition = tmpPoint.y;
            dataValue = osPoint.y;
        }

        if (isWithinAxis(axis, targetPosition)) {

            tooltip.update(axisCalculator.getDataValue(dataValue));
            tryAddTooltip(tooltip);

            // The finally block drops the updater's axis reference even when updateTooltip throws,
            // so the shared updater never keeps a stale axis.
            try {
                layoutUpdater.setAxisAndOffset(axis, targetPosition);
                tooltip.updateTooltip(layoutUpdater);
            } finally {
                layoutUpdater.dispose();
            }

        } else {
            tooltip.removeFrom(axis.getAxisModifierSurface());
        }
    }

    /**
     * Inclusive check from 0 to the layout width for horizontal axes, or to the layout height for
     * vertical ones. On an axis 300 px high, 300 is inside and 300.5 is not.
     */
    private static boolean isWithinAxis(final IAxis axis, final float coordinate) {
        return axis.isHorizontalAxis() ? coordinate <= axis.getLayoutWidth() && coordinate >= 0 : coordinate <= axis.getLayoutHeight() && coordinate >= 0;
    }

    public static void layoutTop(final IAxis axis, final CanvasLayout.LayoutParams layoutParams, final float targetPosition) {
        applyTopLayout(axis, layoutParams, targetPosition);
    }

    /**
     * On horizontal axes the vertical placement is an edge: Auto or Bottom alignment pins the top
     * to 0, and any other alignment pins the bottom to 0. On vertical axes the top follows the
     * target y, truncated to int, with alignment flag 4.
     */
    private static void applyTopLayout(final IAxis axis, final CanvasLayout.LayoutParams layoutParams, final float targetPosition) {
        if (axis.isHorizontalAxis()) {
            final AxisAlignment axisAlignment = axis.getAxisAlignment();
            if (axisAlignment == AxisAlignment.Auto || axisAlignment == AxisAlignment.Bottom) {
                layoutParams.setTop(0);
            } else {
                layoutParams.setBottom(0);
            }
        } else {
            layoutParams.setTopWithAlignment((int) targetPosition, 4);
        }
    }

    /**
     * Mirrors applyTopLayout: on horizontal axes the left follows the target x with alignment flag
     * 1. On vertical axes, Auto or Right alignment pins the left to 0, and any other alignment
     * pins the right to 0.
     */
    private static void applyLeftLayout(final IAxis axis, final CanvasLayout.LayoutParams layoutParams, final float targetPosition) {
        if (axis.isHorizontalAxis()) {
            layoutParams.setLeftWithAlignment((int) targetPosition, 1);
        } else {
            final AxisAlignment axisAlignment = axis.getAxisAlignment();
            if (axisAlignment == AxisAlignment.Auto || axisAlignment == AxisAlignment.Right) {
                layoutParams.setLeft(0);
            } else {
                layoutParams.setRight(0);
            }
        }
    }

    @Override
    public void updateXAxisTooltip(IAxisTooltip tooltip, final PointF osPoint) {
        updateTooltipPosition(tooltip, osPoint);
    }

    @Override
    public void updateYAxisTooltip(IAxisTooltip tooltip, final PointF osPoint) {
        updateTooltipPosition(tooltip, osPoint);
    }

    /**
     * The callback handed to a tooltip so it can position its view. It uses the axis and offset
     * from setAxisAndOffset; dispose clears only the axis, and the offset stays until the next
     * set.
     */
    public static final class TooltipLayoutUpdater extends DisposableBase implements Action1<View> {

        private IAxis axis;
        private float offset;

        private TooltipLayoutUpdater() {
        }

        private void applyLayout(final CanvasLayout.LayoutParams layoutParams) {
            layoutLeft(axis, layoutParams, offset);
            layoutTop(axis, layoutParams, offset);
        }

        /**
         * If the view has no CanvasLayout params (null or another type), new WRAP_CONTENT params
         * are positioned and installed. Otherwise the existing params are changed in place, which
         * is why requestLayout and invalidate are needed for the change to show.
         */
        public void updateView(final View view) {

            final CanvasLayout.LayoutParams layoutParams = Guard.as(view.getLayoutParams(), CanvasLayout.LayoutParams.class);

            if (layoutParams == null) {
                final CanvasLayout.LayoutParams params = new CanvasLayout.LayoutParams(CanvasLayout.LayoutParams.WRAP_CONTENT, CanvasLayout.LayoutParams.WRAP_CONTENT);
                applyLayout(params);
                view.setLayoutParams(params);
            } else {
                applyLayout(layoutParams);
                view.requestLayout();
                view.invalidate();
            }
        }

        public void setAxisAndOffset(final IAxis axis, final float offset) {
            this.axis = axis;
            this.offset = offset;
        }

        @Override
        public void dispose() {
            axis = null;
        }

        @Override
        public void execute(final View view) {
            updateView(view);
        }
    }
}
