/*
 * Lays out a chart surface. Every x and y axis is oriented by its side and measured, and the
 * thicknesses are subtracted from the surface edges to give the series area, which is laid out
 * first. Each axis then gets a strip along its side, with the first axis of a side placed next to
 * the series area and later ones further out. The surface comes from the services on attachTo, and
 * every other call needs it to be set.
 */
package com.ixvevio.charting.layoutManagers;

import android.view.View;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Places the axes around the series area: each axis takes the thickness it measured on its side
 * (x axes at the bottom and y axes on the right unless aligned otherwise), stacked outwards in
 * collection order, and the series area takes the rest.
 */
public class DefaultLayoutManager implements ILayoutManager {
    /**
     * Set by attachTo and cleared by detach. onAxisPlacementChanged and onLayoutChart dereference
     * it, so they must only run while the manager is attached.
     */
    private IIxveVioSurface surface;

    @Override
    public void attachTo(IServiceContainer services) {
        surface = services.getService(IIxveVioSurface.class);
    }

    @Override
    public void detach() {
        surface = null;
    }

    @Override
    public boolean isAttached() {
        return surface != null;
    }

    @Override
    public void onAxisPlacementChanged(IAxis axis, AxisAlignment oldAlignment, boolean oldIsCenterAxis, AxisAlignment newAlignment, boolean newIsCenterAxis) {
        // Ignores the axis and both of its placements; any change only invalidates the surface.
        surface.invalidateElement();
    }

    /**
     * Auto resolves to Bottom for x axes and Right for y axes. Any other alignment is used as it
     * is, so an x axis aligned Left stays on the left.
     */
    private static AxisAlignment sideOf(IAxis axis) {
        final AxisAlignment alignment = axis.getAxisAlignment();
        if (alignment != AxisAlignment.Auto) {
            return alignment;
        }
        return axis.isXAxis() ? AxisAlignment.Bottom : AxisAlignment.Right;
    }

    private static int thicknessOf(IAxis axis) {
        // A GONE axis takes no space and is not measured, but the second pass of onLayoutChart
        // still lays it out as a zero-thick strip.
        if (axis.getVisibility() == View.GONE) {
            return 0;
        }
        axis.updateAxisMeasurements();
        return axis.getAxisLayoutState().axisSize;
    }

    @Override
    public void onLayoutChart(int width, int height) {
        // x axes come before y axes, so on a side shared by both, the x axes sit nearer the series
        // area.
        final List<IAxis> axes = new ArrayList<>(surface.getXAxes());
        axes.addAll(surface.getYAxes());
        for (IAxis axis : axes) {
            // Orientation is 1 for the left and right sides and 0 for top and bottom, and every
            // axis gets it before any axis is measured below.
            axis.setOrientation(sideOf(axis) == AxisAlignment.Left || sideOf(axis) == AxisAlignment.Right ? 1 : 0);
        }
        int left = 0;
        int top = 0;
        int right = width;
        int bottom = height;
        final int[] sizes = new int[axes.size()];
        // First pass: shrinks the series rectangle by each axis's thickness on its side, with
        // Bottom handled by the default branch. Example: a surface of 800 by 600 with one bottom x
        // axis of 40 and right y axes of 50 then 30 gives the series area (0, 0, 720, 560).
        for (int i = 0; i < axes.size(); i++) {
            sizes[i] = thicknessOf(axes.get(i));
            switch (sideOf(axes.get(i))) {
                case Left:
                    left += sizes[i];
                    break;
                case Top:
                    top += sizes[i];
                    break;
                case Right:
                    right -= sizes[i];
                    break;
                default:
                    bottom -= sizes[i];
                    break;
            }
        }
        surface.getRenderableSeriesArea().layoutArea(left, top, right, bottom);
        int nextLeft = left;
        int nextTop = top;
        int nextRight = right;
        int nextBottom = bottom;
        // Second pass walks outwards from the series edges. With the sizes above, the x axis gets
        // (0, 560, 720, 600) and the y axes get (720, 0, 770, 560) and (770, 0, 800, 560). Strips
        // span only the series area's length, so the corners stay empty.
        for (int i = 0; i < axes.size(); i++) {
            final IAxis axis = axes.get(i);
            switch (sideOf(axis)) {
                case Left:
                    axis.layoutArea(nextLeft - sizes[i], top, nextLeft, bottom);
                    nextLeft -= sizes[i];
                    break;
                case Top:
                    axis.layoutArea(left, nextTop - sizes[i], right, nextTop);
                    nextTop -= sizes[i];
                    break;
                case Right:
                    axis.layoutArea(nextRight, top, nextRight + sizes[i], bottom);
                    nextRight += sizes[i];
                    break;
                default:
                    axis.layoutArea(left, nextBottom, right, nextBottom + sizes[i]);
                    nextBottom += sizes[i];
                    break;
            }
        }
    }
}
