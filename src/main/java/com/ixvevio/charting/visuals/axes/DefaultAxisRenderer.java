/*
 * Measures, places and draws an axis' ticks and tick labels through two components picked by the
 * axis' orientation and side. The components are made lazily by ensureComponents on the first
 * measure or layout. They are disposed on any layout or surface change, so the next pass picks
 * them again. measure writes the ticks' and labels' thickness into the shared layout state: height
 * for a horizontal axis, width for a vertical one.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Draws an axis' ticks and tick labels with the components that suit its orientation and side:
 * ticks start at the edge next to the series area.
 */
public class DefaultAxisRenderer extends AxisPartBase implements IAxisRenderer {
    /**
     * Null until ensureComponents runs, and null again after onRenderSurfaceChanged; labels is
     * always set and cleared together with it.
     */
    private AxisTicksRendererComponent ticks;
    private AxisTickLabelsRendererComponent labels;

    private void ensureComponents() {
        // Only ticks is checked, because both fields change together.
        if (ticks != null) {
            return;
        }
        if (axis.isHorizontalAxis()) {
            // On a top or left axis the series area lies on the opposite side, so the ticks align
            // to that opposite edge.
            ticks = isLeftOrTop() ? new AxisTicksRendererComponent.BottomAlignedAxisTicksRendererComponent()
                    : new AxisTicksRendererComponent.TopAlignedAxisTicksRendererComponent();
            labels = new AxisTickLabelsRendererComponent.HorizontalAxisTickLabelsRendererComponent();
        } else {
            ticks = isLeftOrTop() ? new AxisTicksRendererComponent.RightAlignedAxisTicksRendererComponent()
                    : new AxisTicksRendererComponent.LeftAlignedAxisTicksRendererComponent();
            labels = new AxisTickLabelsRendererComponent.VerticalAxisTickLabelsRendererComponent();
        }
    }

    @Override
    public void measure(AxisLayoutState layoutState) {
        ensureComponents();
        ticks.measure(axis);
        labels.measure(axis);
        final boolean horizontal = axis.isHorizontalAxis();
        layoutState.ticksSize = horizontal ? ticks.getMeasuredHeight() : ticks.getMeasuredWidth();
        layoutState.labelsSize = horizontal ? labels.getMeasuredHeight() : labels.getMeasuredWidth();
    }

    @Override
    public void onLayout(int width, int height) {
        ensureComponents();
        ticks.arrange(width, height, axis);
        labels.arrange(width, height, axis);
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager) {
        // Drawing before any measure or layout, or after a surface change, does nothing.
        if (ticks != null) {
            ticks.onDraw(renderContext, assetManager);
            labels.onDraw(renderContext, assetManager);
        }
    }

    @Override
    public void onAxisLayoutChanged() {
        // A changed layout may need other components, so they are disposed just as for a new
        // surface.
        onRenderSurfaceChanged();
    }

    @Override
    public void onRenderSurfaceChanged() {
        if (ticks != null) {
            ticks.dispose();
            labels.dispose();
        }
        ticks = null;
        labels = null;
    }
}
