/*
 * Builds grid line endpoints from the axis' major and minor tick coordinates at layout, then at
 * draw queues bands and lines onto separate render layers. onLayout must run before onDraw. It
 * keeps the area size, copies the major coordinates for the bands, and fills flat endpoint arrays
 * that the queued lambdas read when the layers run. A horizontal axis gives vertical lines
 * spanning the height; a vertical axis gives horizontal lines spanning the width.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.visuals.rendering.RenderOperationLayers;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

/**
 * Draws an axis' major and minor grid lines across the series area (vertical lines for a
 * horizontal axis), and bands between every other pair of major lines.
 */
public class DefaultGridLinesRenderer extends AxisPartBase implements IAxisGridLinesRenderer {
    /**
     * Flat x1, y1, x2, y2 groups, four floats per tick.
     */
    private final FloatValues majorLines = new FloatValues();
    private final FloatValues minorLines = new FloatValues();
    /**
     * Major tick coordinates as of the last layout, paired up by drawBands.
     */
    private final FloatValues majorCoordinates = new FloatValues();
    private int width;
    private int height;

    @Override
    public void onLayout(IAssetManager2D assetManager, int width, int height) {
        this.width = width;
        this.height = height;
        final boolean horizontal = axis.isHorizontalAxis();
        final FloatValues major = axis.getTickCoordinatesProvider().getTickCoordinates().getMajorTickCoordinates();
        final FloatValues minor = axis.getTickCoordinatesProvider().getTickCoordinates().getMinorTickCoordinates();
        major.copyTo(majorCoordinates);
        fillLines(majorLines, major, horizontal);
        fillLines(minorLines, minor, horizontal);
    }

    private void fillLines(FloatValues lines, FloatValues coordinates, boolean horizontal) {
        // Cleared first, so a layout with fewer ticks leaves no stale lines.
        lines.clear();
        for (int i = 0, size = coordinates.size(); i < size; i++) {
            final float c = coordinates.get(i);
            if (horizontal) {
                // For example, a tick at 120 on a horizontal axis of height 300 gives the line
                // from 120,0 to 120,300.
                lines.add(c);
                lines.add(0);
                lines.add(c);
                lines.add(height);
            } else {
                lines.add(0);
                lines.add(c);
                lines.add(width);
                lines.add(c);
            }
        }
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, RenderOperationLayers layers) {
        // The attached axis must be an AxisCore, or this cast throws.
        final AxisCore<?> core = (AxisCore<?>) axis;
        if (core.getDrawMajorBands()) {
            final BrushStyle bandStyle = core.getAxisBandsStyle();
            if (bandStyle != null && bandStyle.isVisible()) {
                // The band work runs when the layers are drawn, so its order among bands, minor
                // lines and major lines is set by the layers, not by this method.
                layers.add(RenderOperationLayers.AXIS_BANDS, () -> drawBands(renderContext, assetManager, bandStyle));
            }
        }
        if (core.getDrawMinorGridLines()) {
            addLines(layers, RenderOperationLayers.AXIS_MINOR_GRID_LINES, renderContext, assetManager, minorLines, core.getMinorGridLineStyle());
        }
        if (core.getDrawMajorGridLines()) {
            addLines(layers, RenderOperationLayers.AXIS_MAJOR_GRID_LINES, renderContext, assetManager, majorLines, core.getMajorGridLineStyle());
        }
    }

    private static void addLines(RenderOperationLayers layers, int layer, IRenderContext2D renderContext, IAssetManager2D assetManager, FloatValues lines, PenStyle style) {
        // A missing or hidden style, or an empty line list, queues nothing.
        if (style != null && style.isVisible() && lines.size() > 0) {
            layers.add(layer, () -> renderContext.drawLines(lines.getItemsArray(), 0, lines.size(), assetManager.createPen(style)));
        }
    }

    private void drawBands(IRenderContext2D renderContext, IAssetManager2D assetManager, BrushStyle style) {
        final boolean horizontal = axis.isHorizontalAxis();
        // Bands fill every other gap between major ticks, and the even flag shifts the pairing by
        // one. For example, with five coordinates and an even first tick, bands cover 0-1 and 2-3;
        // otherwise they cover 1-2 and 3-4.
        final int start = axis.getTickProvider().getTicks().isFirstMajorTickEven() ? 0 : 1;
        for (int i = start; i + 1 < majorCoordinates.size(); i += 2) {
            final float a = majorCoordinates.get(i);
            final float b = majorCoordinates.get(i + 1);
            if (horizontal) {
                // min and max order the rectangle's edges, because coordinates may decrease along
                // a flipped axis.
                renderContext.fillRect(Math.min(a, b), 0, Math.max(a, b), height, assetManager.createBrush(style));
            } else {
                renderContext.fillRect(0, Math.min(a, b), width, Math.max(a, b), assetManager.createBrush(style));
            }
        }
    }

    @Override
    public void onRenderSurfaceChanged() {
    }
}
