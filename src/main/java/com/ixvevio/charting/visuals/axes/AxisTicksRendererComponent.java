/*
 * Builds and draws an axis's tick marks as line segments. measure records the major and minor tick
 * lengths and reports the needed size through the subclass's internalMeasure. arrange reads the
 * pen styles and tick coordinates and has the subclass's updateTicks turn them into vertex arrays.
 * onDraw strokes the two arrays. measure must run before arrange, because arrange uses the lengths
 * measure stored. The four subclasses pick the side the ticks grow from.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinates;
import com.ixvevio.charting.numerics.tickProviders.AxisTicks;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.Style;

public abstract class AxisTicksRendererComponent extends AxisRendererComponent
{
    private final FloatValues majorTickVertices = new FloatValues();
    private final FloatValues minorTickVertices = new FloatValues();

    private PenStyle majorTickLineStyle;
    private PenStyle minorTickLineStyle;

    /**
     * Set by measure and read by arrange; a length is 0 when there are no ticks of that kind or
     * drawing them is turned off.
     */
    private float minorTickLength;
    private float majorTickLength;

    public void arrange(int left, int top, IAxis axis)
    {
        majorTickLineStyle = axis.getMajorTickLineStyle();
        minorTickLineStyle = axis.getMinorTickLineStyle();

        final TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();
        final FloatValues majorTicks = tickCoordinates.getMajorTickCoordinates();
        final FloatValues minorTicks = tickCoordinates.getMinorTickCoordinates();
        final float axisOffset = axis.getAxisOffset();

        // Both arrays are rebuilt from scratch on each arrange.
        majorTickVertices.clear();
        minorTickVertices.clear();

        updateTicks(majorTickVertices, majorTicks, majorTickLength, left, top, axisOffset);
        updateTicks(minorTickVertices, minorTicks, minorTickLength, left, top, axisOffset);
    }

    @Override
    public void dispose()
    {
        majorTickVertices.disposeItems();
        minorTickVertices.disposeItems();

        majorTickLineStyle = null;
        minorTickLineStyle = null;
    }

    public void measure(IAxis axis)
    {
        final AxisTicks ticks = axis.getTickProvider().getTicks();

        final boolean drawMajorTicks = ticks.getMajorTicks().size() > 0 && axis.getDrawMajorTicks();
        final boolean drawMinorTicks = ticks.getMinorTicks().size() > 0 && axis.getDrawMinorTicks();

        minorTickLength = drawMinorTicks ? axis.getMinorTickLineLength() : 0;
        majorTickLength = drawMajorTicks ? axis.getMajorTickLineLength() : 0;

        // The space reserved is the longer of the two tick lengths: minor 4 and major 8 reserve 8.
        internalMeasure(Math.max(minorTickLength, majorTickLength));
    }

    @Override
    public void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager)
    {
        // Minor ticks are drawn first, so major ticks paint over them where they overlap.
        drawTicks(renderContext, assetManager, minorTickVertices, minorTickLineStyle);
        drawTicks(renderContext, assetManager, majorTickVertices, majorTickLineStyle);
    }

    public abstract void internalMeasure(float maxTickLength);

    public abstract void updateTicks(FloatValues tickVertices, FloatValues ticks, float tickLength, int left, int top, float axisOffset);

    /**
     * A pen is created from the style on each call; nothing is drawn when there are no vertices or
     * the style is not visible.
     */
    private static void drawTicks(IRenderContext2D renderContext, IAssetManager2D assetManager, FloatValues vertices, PenStyle style)
    {
        if (!canDrawTicks(vertices, style))
        {
            return;
        }

        final IPen2D pen = assetManager.createPen(style);
        renderContext.drawLines(vertices.getItemsArray(), 0, vertices.size(), pen);
    }

    private static boolean canDrawTicks(FloatValues vertices, Style style)
    {
        return vertices.size() > 0 && style.isVisible();
    }

    /**
     * Writes one vertical segment per tick, four floats each: x, yFrom, x, yTo, as drawLines
     * expects. Example: tick 50, offset 10, yFrom 0, yTo 6 gives (40,0) to (40,6). setSize makes
     * room for exactly four floats per tick.
     */
    public static void updateHorizontalTicks(FloatValues vertices, FloatValues ticks, float yFrom, float yTo, float axisOffset)
    {
        final int numberOfTicks = ticks.size();
        vertices.setSize(numberOfTicks * 4);

        final float[] ticksArray = ticks.getItemsArray();
        final float[] verticesArray = vertices.getItemsArray();

        int verticesIndex = 0;

        for (int i = 0; i < numberOfTicks; i++)
        {
            final float x = ticksArray[i] - axisOffset;

            verticesArray[verticesIndex++] = x;
            verticesArray[verticesIndex++] = yFrom;
            verticesArray[verticesIndex++] = x;
            verticesArray[verticesIndex++] = yTo;
        }
    }

    /**
     * Writes one horizontal segment per tick: xFrom, y, xTo, y. Example: tick 30, offset 0, xFrom
     * 20, xTo 14 gives (20,30) to (14,30).
     */
    public static void updateVerticalTicks(FloatValues vertices, FloatValues ticks, float xFrom, float xTo, float axisOffset)
    {
        final int numberOfTicks = ticks.size();
        vertices.setSize(numberOfTicks * 4);

        final float[] ticksArray = ticks.getItemsArray();
        final float[] verticesArray = vertices.getItemsArray();

        int verticesIndex = 0;

        for (int i = 0; i < numberOfTicks; i++)
        {
            final float y = ticksArray[i] - axisOffset;

            verticesArray[verticesIndex++] = xFrom;
            verticesArray[verticesIndex++] = y;
            verticesArray[verticesIndex++] = xTo;
            verticesArray[verticesIndex++] = y;
        }
    }

    /**
     * Reserves width for the longest tick and draws ticks from x = 0 out to the tick length.
     */
    public static class LeftAlignedAxisTicksRendererComponent extends AxisTicksRendererComponent
    {
        @Override
        public void internalMeasure(float maxTickLength)
        {
            setMeasuredDimensions((int) maxTickLength, 0);
        }

        @Override
        public void updateTicks(FloatValues tickVertices, FloatValues ticks, float tickLength, int left, int top, float axisOffset)
        {
            updateVerticalTicks(tickVertices, ticks, 0, tickLength, axisOffset);
        }
    }

    /**
     * Reserves height for the longest tick and draws ticks from y = 0 down to the tick length.
     */
    public static class TopAlignedAxisTicksRendererComponent extends AxisTicksRendererComponent
    {
        @Override
        public void internalMeasure(float maxTickLength)
        {
            setMeasuredDimensions(0, (int) maxTickLength);
        }

        @Override
        public void updateTicks(FloatValues tickVertices, FloatValues ticks, float tickLength, int left, int top, float axisOffset)
        {
            updateHorizontalTicks(tickVertices, ticks, 0, tickLength, axisOffset);
        }
    }

    /**
     * Reserves width for the longest tick; ticks start at the far edge and run back toward it.
     * Example: left 20, length 6 runs from x 20 to 14.
     */
    public static class RightAlignedAxisTicksRendererComponent extends AxisTicksRendererComponent
    {
        @Override
        public void internalMeasure(float maxTickLength)
        {
            setMeasuredDimensions((int) maxTickLength, 0);
        }

        @Override
        public void updateTicks(FloatValues tickVertices, FloatValues ticks, float tickLength, int left, int top, float axisOffset)
        {
            updateVerticalTicks(tickVertices, ticks, left, left - tickLength, axisOffset);
        }
    }

    /**
     * Reserves height for the longest tick; ticks run from top back up by the tick length, so top
     * 20 and length 6 gives y 20 to 14.
     */
    public static class BottomAlignedAxisTicksRendererComponent extends AxisTicksRendererComponent
    {
        @Override
        public void internalMeasure(float maxTickLength)
        {
            setMeasuredDimensions(0, (int) maxTickLength);
        }

        @Override
        public void updateTicks(FloatValues tickVertices, FloatValues ticks, float tickLength, int left, int top, float axisOffset)
        {
            updateHorizontalTicks(tickVertices, ticks, top, top - tickLength, axisOffset);
        }
    }
}
